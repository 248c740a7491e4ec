/*
 * Builds the shared image pipeline once per process and turns it into controller builders. The
 * constructor walks a chain of lazily cached objects on ImagePipelineFactory.t: the decoder in k,
 * then m, the transcoder in l, then n, and finally the pipeline in ImagePipelineFactory.u. Each
 * stage is built only while its field is still null, so later providers reuse every cached piece.
 * After that, the constructor fills one f_2 config with resources, a process-wide b2 instance, the
 * animated drawable factory, j1.f_2.b and the pipeline's d value. get() then pairs that config
 * with the pipeline in a new d_2 on each call.
 */
package app.image.pipeline

import android.content.Context
import android.os.Build
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.g_2
import com.facebook.imagepipeline.core.m_2
import com.facebook.imagepipeline.core.n_2
import g3.u_2
import l1.i_2
import app.image.pipeline.d_2
import app.image.pipeline.f_2

/** Supplies controller builders backed by the shared image pipeline. */
class ImagePipelineProvider(private val context: Context) : i_2 {

    /**
     * Holds the process-wide ImagePipelineFactory.u, so all providers share the same instance.
     */
    private val imagePipeline: g_2

    /**
     * Built once in init for each provider and handed unchanged to every d_2 that get() creates.
     */
    private val config: f_2

    /**
     * Returns a new d_2 on each call, with its two extra arguments and its l field left null. Only
     * context, config and imagePipeline are shared between the builders.
     */
    override fun get(): Any = d_2(context, config, imagePipeline, null, null).apply {
        l = null
    }

    init {
        // Builds the shared image pipeline on first use, then fills the controller factory.
        val factory = ImagePipelineFactory.t
        // Receives the factory together with the "not initialized" message; the lines below
        // dereference the factory directly.
        c1.f_2.h(factory, "ImagePipelineFactory was not initialized!")
        // Only the first provider in a process enters this block; later ones skip straight to
        // reading ImagePipelineFactory.u.
        if (ImagePipelineFactory.u == null) {
            val pipelineConfig = factory.b_3
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pipelineConfig.F()
            }
            val producerSequenceFactory = factory.n
            // Read before the n branch so that the same value goes into n_2 as handoffQueue,
            // whether or not n is built here.
            val handoffQueue = factory.a
            // When n is already cached, none of its dependencies (m, k, l) are touched again.
            if (producerSequenceFactory == null) {
                val contentResolver = pipelineConfig.getContext().applicationContext.contentResolver
                if (factory.m == null) {
                    pipelineConfig.F()
                    val pipelineContext = pipelineConfig.getContext()
                    val poolFactory = pipelineConfig.t()
                    // Creates the pool's h field from three values of poolConfig the first time
                    // any provider needs it.
                    if (poolFactory.h == null) {
                        val poolConfig = poolFactory.a
                        poolFactory.h = u_2(poolConfig.d, poolConfig.g, poolConfig.h)
                    }
                    val byteArrayPool = poolFactory.h
                    // The decoder in k is built from the animated factory's two decoders when one
                    // exists.
                    if (factory.k == null) {
                        pipelineConfig.r()
                        val animatedFactory = factory.a()
                        val gifDecoder: o2.c_2?
                        val webPDecoder: o2.a_2?
                        if (animatedFactory != null) {
                            gifDecoder = animatedFactory.c()
                            webPDecoder = animatedFactory.b()
                        } else {
                            webPDecoder = null
                            gifDecoder = null
                        }
                        pipelineConfig.o()
                        factory.k = c3.b(gifDecoder, webPDecoder, factory.g())
                    }
                    val imageDecoder = factory.k
                    val progressiveJpegConfig = pipelineConfig.h()
                    val downsampleEnabled = pipelineConfig.k()
                    val resizeAndRotateEnabled = pipelineConfig.z()
                    pipelineConfig.F()
                    val executorSupplier = pipelineConfig.G()
                    val bufferPoolFactory = pipelineConfig.t()
                    pipelineConfig.u()
                    val pooledByteBufferFactory = bufferPoolFactory.b(0)
                    pipelineConfig.t().c()
                    val bitmapMemoryCache = factory.c()
                    val encodedMemoryCache = factory.d()
                    val defaultDiskCache = factory.e()
                    val smallImageDiskCache = factory.h()
                    val cacheKeyFactory = pipelineConfig.y()
                    val platformBitmapFactory = factory.f()
                    pipelineConfig.F()
                    pipelineConfig.F()
                    pipelineConfig.F()
                    val maxBitmapSize = pipelineConfig.F().b
                    val closeableReferenceFactory = factory.c
                    pipelineConfig.F()
                    val trackedBitmapCount = pipelineConfig.F().g
                    // Arguments are positional, so their order must match m_2's parameter list
                    // exactly.
                    factory.m = m_2(
                        pipelineContext,
                        byteArrayPool,
                        imageDecoder,
                        progressiveJpegConfig,
                        downsampleEnabled,
                        resizeAndRotateEnabled,
                        executorSupplier,
                        pooledByteBufferFactory,
                        bitmapMemoryCache,
                        encodedMemoryCache,
                        defaultDiskCache,
                        smallImageDiskCache,
                        cacheKeyFactory,
                        platformBitmapFactory,
                        maxBitmapSize,
                        closeableReferenceFactory,
                        trackedBitmapCount,
                    )
                }
                val producerFactory = factory.m
                val networkFetcher = pipelineConfig.b()
                val resizeAndRotate = pipelineConfig.z()
                pipelineConfig.F()
                val downsample = pipelineConfig.k()
                pipelineConfig.F()
                val diskCacheEnabled = pipelineConfig.p()
                // The transcoder factory is built once from maxBitmapSize, the transcoder type and
                // the F().f value, with a fixed null second argument.
                if (factory.l == null) {
                    pipelineConfig.n()
                    if (pipelineConfig.m() == null) {
                        pipelineConfig.F()
                    }
                    val maxBitmapSize = pipelineConfig.F().b
                    pipelineConfig.F()
                    pipelineConfig.n()
                    val transcoderType = pipelineConfig.m()
                    val ensureLoaded = pipelineConfig.F().f
                    factory.l = l3.f_2(maxBitmapSize, null, transcoderType, ensureLoaded)
                }
                val transcoderFactory = factory.l
                pipelineConfig.F()
                pipelineConfig.F()
                pipelineConfig.F()
                pipelineConfig.A()
                // Combines the content resolver, the cached m and l, and the handoff queue read
                // earlier into the value stored as n.
                factory.n = n_2(
                    contentResolver,
                    producerFactory,
                    networkFetcher,
                    resizeAndRotate,
                    handoffQueue,
                    downsample,
                    diskCacheEnabled,
                    transcoderFactory,
                    null,
                )
            }
            val sequenceFactory = factory.n
            val requestListeners = pipelineConfig.e()
            val requestListener2s = pipelineConfig.a()
            val prefetchEnabled = pipelineConfig.C()
            val bitmapCache = factory.c()
            val encodedCache = factory.d()
            factory.e()
            factory.h()
            val keyFactory = pipelineConfig.y()
            val suppressPrefetch = pipelineConfig.F().d
            pipelineConfig.F()
            pipelineConfig.E()
            // Storing into ImagePipelineFactory.u is what makes the check above skip this whole
            // block on later constructions.
            ImagePipelineFactory.u = g_2(
                sequenceFactory,
                requestListeners,
                requestListener2s,
                prefetchEnabled,
                bitmapCache,
                encodedCache,
                keyFactory,
                suppressPrefetch,
                factory.b_3,
            )
        }
        // Everything from here runs for every provider, including those that found the pipeline
        // already built.
        imagePipeline = ImagePipelineFactory.u
        val resources = context.resources
        // The class lock ensures that only one b2.b() result is stored, even when providers are
        // constructed on several threads at once.
        val releaser = synchronized(b2.a_2::class.java) {
            if (b2.a_2.a == null) {
                b2.a_2.a = b2.b()
            }
            b2.a_2.a
        }
        val animatedFactory = factory.a()
        val animatedDrawableFactory = animatedFactory?.a()
        // Created lazily on first use and then shared by every later provider.
        if (j1.f_2.b == null) {
            j1.f_2.b = j1.f_2()
        }
        val uiExecutor = j1.f_2.b
        val memoryCache = imagePipeline.d
        // Fields f and g are explicitly left null, and a to e take the values gathered above.
        config = f_2().apply {
            a = resources
            b = releaser
            c = animatedDrawableFactory
            d = uiExecutor
            e = memoryCache
            f = null
            g = null
        }
    }
}
