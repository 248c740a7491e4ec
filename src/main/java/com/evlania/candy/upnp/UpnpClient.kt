/*
 * Carries callbacks from the UPnP side back to a client over Binder, written by hand rather than
 * generated from AIDL. UpnpClientProxy writes each event into a Parcel after the interface token
 * and sends it under a fixed code. UpnpClientStub, extended by the receiver, checks the token,
 * reads the fields in the same order and calls the matching method. Every call is synchronous, so
 * the sender waits until the receiver's method returns, and each stub branch writes a no-exception
 * header that the proxy's readException consumes. asInterface picks either the local stub or a new
 * proxy for a given binder.
 */
package com.evlania.candy.upnp

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

interface UpnpClient: IInterface {
    fun onEvent(type: Int, oldState: Int, newState: Int, source: String?)
    fun onProgress(duration: Long, position: Long, source: String?)
    fun onDeviceFound(remoteDevice: RemoteDevice?)
    fun onDeviceLost(remoteDevice: RemoteDevice?)
    fun setStatus(status: Int)

    /**
     * Receiver side: a subclass supplies the five callbacks, and this class maps codes 1 to 5 onto
     * them.
     */
    abstract class UpnpClientStub: UpnpClient, Binder() {

        init {
            // Ties this object to the descriptor that asInterface queries, so a binder from the
            // same process resolves to the stub itself.
            attachInterface(this, "com.evlania.candy.upnp.IUpnpClient")
        }

        override fun asBinder(): IBinder = this

        // reply is dereferenced with !! in every numbered branch, which relies on the proxy always
        // sending these codes as blocking calls with a reply parcel.
        public override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply!!.writeString("com.evlania.candy.upnp.IUpnpClient")
                    return true
                }
                1 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnpClient")
                    var device: RemoteDevice? = null
                    // 0 means the sender passed null and no device data follows; any other value
                    // means the device is read from the fields that follow.
                    if (data.readInt() != 0) {
                        device = RemoteDevice.createFromParcel(data)
                    }
                    onDeviceFound(device)
                    reply!!.writeNoException()
                    return true
                }
                2 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnpClient")
                    // Uses the same presence marker as code 1.
                    val device = if (data.readInt() != 0) {
                        RemoteDevice.createFromParcel(data)
                    } else null
                    onDeviceLost(device)
                    reply!!.writeNoException()
                    return true
                }
                3 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnpClient")
                    setStatus(data.readInt())
                    reply!!.writeNoException()
                    return true
                }
                4 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnpClient")
                    // The source is read first because the proxy writes it before the two longs,
                    // which then come as duration and then position.
                    val source = data.readString()
                    val duration = data.readLong()
                    val position = data.readLong()
                    onProgress(duration, position, source)
                    reply!!.writeNoException()
                    return true
                }
                5 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnpClient")
                    // The wire order is source, type, old state, new state, which differs from
                    // onEvent's parameter order, so the values are read into locals and then
                    // passed in the right positions.
                    val source = data.readString()
                    val type = data.readInt()
                    val oldState = data.readInt()
                    val newState = data.readInt()
                    onEvent(type, oldState, newState, source)
                    reply!!.writeNoException()
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        // Sender side: each callback becomes a blocking transaction on remote, so a slow receiver
        // delays the caller.
        class UpnpClientProxy(@JvmField val remote: IBinder): UpnpClient {
            override fun asBinder(): IBinder {
                return remote
            }

            override fun onEvent(type: Int, oldState: Int, newState: Int, source: String?) {
                // Both parcels come from the pool and are returned in finally, including when
                // transact or readException throws.
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnpClient")
                    // The source goes first, ahead of the ints, to match the stub's reads for code
                    // 5.
                    data.writeString(source)
                    data.writeInt(type)
                    data.writeInt(oldState)
                    data.writeInt(newState)
                    if (!remote.transact(5, data, reply, FLAGS_NONE)) {
                    }

                    // Rethrows here any exception the receiver recorded in the reply.
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onProgress(duration: Long, position: Long, source: String?) {
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnpClient")
                    // Layout for code 4: source, then duration, then position.
                    data.writeString(source)
                    data.writeLong(duration)
                    data.writeLong(position)
                    if (!remote.transact(4, data, reply, FLAGS_NONE)) {
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onDeviceFound(remoteDevice: RemoteDevice?) {
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnpClient")
                    // Writes 1 followed by the device, or only 0 for null, so the stub knows
                    // whether to read a device.
                    if (remoteDevice != null) {
                        data.writeInt(1)
                        remoteDevice.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }

                    if (!remote.transact(1, data, reply, FLAGS_NONE)) {
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onDeviceLost(remoteDevice: RemoteDevice?) {
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnpClient")
                    // Same marker as onDeviceFound, sent under code 2.
                    if (remoteDevice != null) {
                        data.writeInt(1)
                        remoteDevice.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }

                    if (!remote.transact(2, data, reply, FLAGS_NONE)) {
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun setStatus(status: Int) {
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnpClient")
                    // A single int payload, sent under code 3.
                    data.writeInt(status)
                    if (!remote.transact(3, data, reply, FLAGS_NONE)) {
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

        }

        companion object {
            /**
             * Zero flags make every proxy call wait for the reply.
             */
            const val FLAGS_NONE: Int = 0

            /**
             * The local stub itself for a binder of this process, else a proxy to the remote one.
             */
            @JvmStatic
            fun asInterface(binder: IBinder): UpnpClient =
                binder.queryLocalInterface("com.evlania.candy.upnp.IUpnpClient") as? UpnpClient ?: UpnpClientProxy(binder)
        }
    }
}
