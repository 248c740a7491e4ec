/*
 * Carries control calls for a UPnP service across a Binder boundary, written by hand rather than
 * generated from AIDL. Upnp lists the operations. UpnpProxy, held by the caller, writes each
 * call's arguments into a Parcel after an interface token and sends them under a numeric
 * transaction code. UpnpStub, extended by the service, checks the token, reads the arguments back
 * in the same order and calls the matching method, so both sides must agree on every code and on
 * the order and type of every field, since a Parcel carries no names. Most calls are one-way and
 * return at once, while getNotifyToken and subscribe wait for a reply that starts with an
 * exception status.
 */
package com.evlania.candy.upnp

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

interface Upnp: IInterface {
    fun start()
    fun stop()
    /**
     * Sent as a blocking call that passes the binder as a strong reference; the token comes back
     * in the reply, and a null token round-trips as null.
     */
    fun getNotifyToken(binder: IBinder?): String?
    fun subscribe(hash: String?)
    /**
     * One-way: the call returns before the service has handled it, so the caller gets no result
     * and sees no exception thrown by the service.
     */
    fun registerDevice(hash: String?, hostDevice: RemoteDevice?, token: String?, authorization: String?, subscription: String?, lease: Long)
    fun pause(hash: String?)
    fun resume(hash: String?)

    fun discover(hash: String?)
    fun unsubscribe(hash: String?)
    fun scheduleTask(time: Long, hash: String?)
    fun cancelTask(time: Long, hash: String?)
    fun setOption(hash: String?, persist: Boolean, seconds: Float)
    fun stopCast(hash: String?)

    /**
     * Service-side receiver: a subclass implements the Upnp methods, and this class turns incoming
     * transactions into calls on them.
     */
    abstract class UpnpStub: Binder(), Upnp {

        init {
            // Registers this object under the descriptor, so a lookup of that descriptor in the
            // same process yields this object directly instead of a proxy.
            attachInterface(this, "com.evlania.candy.upnp.IUpnp")
        }

        override fun asBinder(): IBinder = this
        // Each numbered branch first runs enforceInterface, which throws SecurityException when
        // the caller wrote a different interface token, and then reads the fields in exactly the
        // order the proxy wrote them. One-way codes write nothing to reply, while blocking codes
        // write the no-exception header that the proxy's readException expects before any result.
        public override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    // Answers the standard descriptor query, which lets the other side confirm
                    // which interface this binder implements.
                    reply!!.writeString("com.evlania.candy.upnp.IUpnp")
                    return true
                }
                1 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.start()
                    return true
                }
                2 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.stop()
                    return true
                }
                3 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    // Read as a strong reference, which matches writeStrongBinder in the proxy.
                    val binder: IBinder? = data.readStrongBinder()
                    val token: String? = this.getNotifyToken(binder)
                    reply!!.writeNoException()
                    reply.writeString(token)
                    return true
                }
                4 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.subscribe(data.readString())
                    // Written even though subscribe has no result, because the proxy blocks on
                    // this code and calls readException on the reply.
                    reply!!.writeNoException()
                    return true
                }
                5 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    val hash: String? = data.readString()
                    var device: RemoteDevice?
                    if (data.readInt() != 0) {
                        device = RemoteDevice.createFromParcel(data)
                    } else {
                        device = null
                    }

                    // Arguments are evaluated left to right, so the three strings arrive as token,
                    // authorization and subscription, followed by the lease, which is the order
                    // the proxy writes them.
                    this.registerDevice(hash, device, data.readString(), data.readString(), data.readString(), data.readLong())
                    return true
                }
                6 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.pause(data.readString())
                    return true
                }
                7 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.resume(data.readString())
                    return true
                }
                8 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    data.readString()
                    // The running flag is read from the service that owns this binder
                    val running: Boolean = (this as UpnpService.UpnpServiceImpl).service.isRunning
                    reply!!.writeNoException()
                    // The flag travels as an int, 1 for running and 0 otherwise.
                    reply.writeInt(if (running) 1 else 0)
                    return true
                }
                9 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.discover(data.readString())
                    return true
                }
                10 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.unsubscribe(data.readString())
                    return true
                }
                11 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    // The hash is read before the time because the proxy writes it first, even
                    // though scheduleTask takes the time as its first parameter.
                    val hash: String? = data.readString()
                    this.scheduleTask(data.readLong(), hash)
                    return true
                }
                12 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    val hash: String? = data.readString()
                    // Same layout as code 11: the hash, then the time.
                    this.cancelTask(data.readLong(), hash)
                    return true
                }
                13 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    // Booleans travel as ints, and any nonzero value reads as true, so the proxy's
                    // 1 becomes true and its 0 becomes false.
                    this.setOption(data.readString(), data.readInt() != 0, data.readFloat())
                    return true
                }
                14 -> {
                    data.enforceInterface("com.evlania.candy.upnp.IUpnp")
                    this.stopCast(data.readString())
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        // Caller-side implementation that forwards each Upnp call to the remote binder as a
        // transaction and does no work itself.
        class UpnpProxy(@JvmField val remote: IBinder): Upnp {

            override fun asBinder(): IBinder = remote

            override fun start() {
                // Parcels come from a shared pool, and the finally block returns them even when
                // transact throws, for example on a dead remote.
                val data: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    // FLAG_ONEWAY with a null reply queues the call and returns without waiting
                    // for start to run.
                    if (!remote.transact(1, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun stop() {
                val data: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    if (!remote.transact(2, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun getNotifyToken(binder: IBinder?): String? {
                val data: Parcel = Parcel.obtain()
                // A reply parcel is needed only for blocking calls such as this one.
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    // Null is allowed here; the stub then reads a null binder.
                    data.writeStrongBinder(binder)
                    // FLAGS_NONE makes this call block until the stub has written its reply.
                    if (!remote.transact(3, data, reply, FLAGS_NONE)) {
                    }

                    // Rethrows on this side any exception the stub recorded in the reply, and
                    // otherwise skips the status header so the string can be read.
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun subscribe(hash: String?) {
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    // Blocking, unlike the other calls that take a hash, so subscribe has returned
                    // on the service side before this method returns.
                    if (!remote.transact(4, data, reply, FLAGS_NONE)) {
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun registerDevice(hash: String?, rawDevice: RemoteDevice?, token: String?, authorization: String?, subscription: String?, lease: Long) {
                val data: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    // The 1/0 marker lets the stub tell a null device from a present one, since
                    // writeToParcel needs an object to write.
                    if (rawDevice != null) {
                        data.writeInt(1)
                        rawDevice.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }

                    data.writeString(token)
                    data.writeString(authorization)
                    data.writeString(subscription)
                    // The lease goes last, after the three strings, matching the stub's read order
                    // for code 5.
                    data.writeLong(lease)
                    if (!remote.transact(5, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun pause(hash: String?) {
                val data: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    if (!remote.transact(6, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun resume(hash: String?) {
                val data: Parcel = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    if (!remote.transact(7, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun discover(hash: String?) {
                val data = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    if (!remote.transact(9, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun unsubscribe(hash: String?) {
                val data = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    if (!remote.transact(10, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            /**
             * This parameter is named event here but hash in the interface; it is written before
             * the time because the stub reads the string first.
             */
            override fun scheduleTask(time: Long, event: String?) {
                val data = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(event)
                    data.writeLong(time)
                    if (!remote.transact(11, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun cancelTask(time: Long, event: String?) {
                val data = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(event)
                    data.writeLong(time)
                    // Same wire layout as scheduleTask, but sent under code 12.
                    if (!remote.transact(12, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun setOption(hash: String?, persist: Boolean, seconds: Float) {
                val data = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    // Encoded as 1 or 0, and the stub turns any nonzero value back into true.
                    data.writeInt(if (persist) 1 else 0)
                    data.writeFloat(seconds)
                    if (!remote.transact(13, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun stopCast(hash: String?) {
                val data = Parcel.obtain()

                try {
                    data.writeInterfaceToken("com.evlania.candy.upnp.IUpnp")
                    data.writeString(hash)
                    if (!remote.transact(14, data, null, IBinder.FLAG_ONEWAY)) {
                    }
                } finally {
                    data.recycle()
                }
            }

        }

        companion object {
            /**
             * Zero flags mean an ordinary blocking transaction, the counterpart of
             * IBinder.FLAG_ONEWAY.
             */
            const val FLAGS_NONE: Int = 0
        }
    }
}
