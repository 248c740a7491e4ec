/*
 * Collects unrelated helpers in one object: coroutine scope, start, thread-context and yield
 * utilities, integer combinatorics used by countSequences, ASCII case handling, small collection
 * extensions, a view fade, and a reader that pulls a UTF-8 string out of a file's signing block.
 * The object also implements ReferenceListener and PreviewDataSource, where release and
 * onReferenceChanged do nothing and get reads a value through ha_2. Apart from the constants at
 * the end, no state is kept between calls, so each helper stands alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scope

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.internal.measurement.ha_2
import com.google.common.base.Predicate
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.YieldContext
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import preview.PreviewConfig
import preview.PreviewDataSource
import references.NavAnimations
import signing.SigningBlockException
import signing.SigningBlockReader

object GeneralUtils : ReferenceListener, PreviewDataSource {

    /**
     * A Job is added only when the context has none, so the scope can always be cancelled as a
     * whole; an existing Job is reused as is.
     */
    @JvmStatic
    fun createContextScope(context: CoroutineContext): CoroutineScope =
        ContextScope(if (context[Job] != null) context else context + Job())

    /**
     * Computes C(n, k) by multiplying n, n-1, … down to just above the larger of k and n-k,
     * dividing by 1, 2, … up to the smaller one along the way. After j steps the value is C(n, j),
     * so every division is exact. Example n=5, k=2: big=3, small=2; 5/1=5, then 5*4=20, 20/2=10,
     * giving 10.
     */
    @JvmStatic
    fun binomial(n: Int, k: Int): Int {
        var nn = n
        var big = n - k
        var small = k
        // Swapping so that big holds the larger of k and n-k keeps the number of factors to the
        // minimum.
        if (big <= small) {
            big = k
            small = n - k
        }
        var dn = 1
        var dk = 1
        while (nn > big) {
            dn *= nn
            if (dk <= small) dn /= dk++ // Divide as we go to keep the product small.
            nn--;
        }
        // Divide out the remaining factors of the smaller part.
        while (dk <= small)
            dn /= dk++
        return dn
    }

    /**
     * Runs block on the caller's thread without dispatching, inside a ScopeCoroutine that
     * completes into continuation. If block suspends, the debug probe is notified and
     * COROUTINE_SUSPENDED is returned; otherwise block's value comes back directly.
     */
    @JvmStatic
    fun startUndispatched(
        block: Function2<Any?, Continuation<Any?>, Any?>,
        continuation: Continuation<Any?>
    ): Any? {
        val coroutine = ScopeCoroutine<Any?>(continuation.context, continuation)
        val result = coroutine.startUndispatchedOrReturn(coroutine, block)
        if (result === COROUTINE_SUSPENDED) {
            probeCoroutineSuspended(continuation)
        }
        return result
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for non-negative values, e.g. 10 dp
     * at density 2.625 gives 26.25 + 0.5, which becomes 26.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Double): Int =
        (dp * context.resources.displayMetrics.density + 0.5).toInt()

    /** Compares the two texts, treating ASCII letters case-insensitively. */
    @JvmStatic
    fun equalsIgnoreAsciiCase(sequence: CharSequence, s: String): Boolean {
        val length = sequence.length
        // Returns true for the same instance; otherwise texts of different lengths can never
        // match.
        if (sequence === s) {
            return true
        }
        if (length != s.length) {
            return false
        }
        for (i in 0 until length) {
            val first = sequence[i]
            val second = s[i]
            if (first != second) {
                // Only letters that differ in case (bit 0x20) may still match.
                val letter = ((first.code or 0x20) - 'a'.code).toChar()
                // OR-ing 0x20 folds A–Z onto a–z, and subtracting 'a' maps letters to 0..25, while
                // any other char lands at 26 or above, or wraps to a large value. Example: 'Q' is
                // 0x51, OR 0x20 gives 0x71 'q', minus 'a' gives 16, which equals the value for
                // 'q'.
                if (letter >= '\u001a' || letter != ((second.code or 0x20) - 'a'.code).toChar()) {
                    return false
                }
            }
        }
        return true
    }

    @JvmStatic
    fun fadeView(view: View, mode: Int) {
        // The ALPHA_FLAG bit of mode picks full or zero alpha, and the DURATION_FLAG bit picks 300
        // ms over zero duration; e.g. mode 3 fades in over 300 ms, and mode 0 hides at once.
        val alpha = if ((mode and ALPHA_FLAG) != 0) 1f else 0f
        val duration = if ((mode and DURATION_FLAG) != 0) 300L else 0L
        view.animate()
            .alpha(alpha)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
            }.start()
    }

    @JvmStatic
    fun Collection<*>.firstOrDefault(defaultValue: String): Any? {
        val iterator = iterator()
        // A null first element is returned as null; defaultValue is used only when the collection
        // is empty.
        return if (iterator.hasNext()) {
            iterator.next()
        } else {
            defaultValue
        }
    }

    /**
     * Returns the last element; throws [NoSuchElementException] if there is none.
     */
    @JvmStatic
    fun Iterable<*>.last(): Any? {
        // Lists are answered by index without walking them.
        if (this is List<*>) {
            if (isEmpty()) throw NoSuchElementException()
            return this[size - 1]
        }
        val iterator = iterator()
        // For an empty non-list iterable, this next() throws NoSuchElementException, the same as
        // the list branch.
        var last = iterator.next()
        while (iterator.hasNext()) {
            last = iterator.next()
        }
        return last
    }

    /**
     * Returns the last element, or `null` if the list is empty.
     */
    @JvmStatic
    fun List<*>.lastOrNull(): Any? {
        return if (isEmpty()) null else this[size - 1]
    }

    /**
     * Computes the combinatorial value of the given element widths, using [binomial], limited by
     * a maximum element width and optionally excluding sequences without a wide element.
     */
    @JvmStatic
    fun countSequences(
        firstDigitRanking: IntArray,
        maxTotalError: Int,
        dontAllowSingleZeroes: Boolean
    ): Int {
        // Starts from the sum of all widths; after each position, that position's width is
        // subtracted, leaving the total the later positions must share.
        var aboveMaxScores = 0
        for (score in firstDigitRanking) {
            aboveMaxScores += score
        }
        val numRows = firstDigitRanking.size
        val maxDepth = numRows - 1
        var sequencesCountBeyondDepth = 0
        // Bit set while the element at that position is still at its narrowest width.
        var sequencesLengthDecPrefix = 0
        // Only the first numRows-1 positions are walked, because the last width is fixed by
        // whatever total remains.
        for (depth in 0 until maxDepth) {
            val totalError = 1 shl depth
            sequencesLengthDecPrefix = sequencesLengthDecPrefix or totalError
            var rank = 1
            // For each width smaller than the actual one at this position, adds the number of
            // valid completions of the later positions, so the sum counts the sequences that come
            // before this one.
            while (rank < firstDigitRanking[depth]) {
                val samplesBelowCur = aboveMaxScores - rank
                val requiredDepth = numRows - depth - 1
                val validDigits = numRows - depth
                val available0 = validDigits - 1
                val minLengthOnesSlots = samplesBelowCur - requiredDepth
                // Splitting samplesBelowCur units into requiredDepth parts of at least 1 each has
                // C(S-1, r-1) ways; e.g. 5 units over 2 parts gives C(4,1) = 4.
                var totalSequences: Int =
                    binomial(samplesBelowCur - 1, requiredDepth - 1)
                // Reached only when every mask bit is cleared, meaning no earlier width and not
                // this candidate width is 1. Completions in which every later part is at least 2
                // are then removed, since they would leave no width-1 element. Such splits exist
                // only when S ≥ 2r, and there are C(S-r-1, r-1) of them, which is the binomial
                // below.
                if (dontAllowSingleZeroes && sequencesLengthDecPrefix == 0) {
                    if (minLengthOnesSlots >= available0) {
                        val leadingZerosInWorse: Int =
                            binomial(
                                samplesBelowCur - validDigits,
                                requiredDepth - 1
                            )
                        totalSequences -= leadingZerosInWorse
                    }
                }
                // With two or more later parts, each over-wide width w from S-(r-1) down to
                // maxTotalError+1 leaves S-w for the other r-1 parts, giving C(S-w-1, r-2) ways.
                // The over-wide part can sit at any of the r positions, hence the multiplication.
                if (requiredDepth > 1) {
                    val openAtDepth0: Int = maxDepth - depth
                    var openBelow: Int = 0
                    var confidence = samplesBelowCur - (requiredDepth - 1)
                    while (confidence > maxTotalError) {
                        openBelow += binomial(
                            samplesBelowCur - confidence - 1,
                            numRows - depth - 3
                        )
                        confidence--
                    }
                    totalSequences -= openAtDepth0 * openBelow
                } else if (samplesBelowCur > maxTotalError) {
                    totalSequences--
                }
                sequencesCountBeyondDepth += totalSequences
                rank++
                sequencesLengthDecPrefix = sequencesLengthDecPrefix and totalError.inv()
            }
            aboveMaxScores -= rank
        }
        // Example with a large maxTotalError: widths [2,1] give 1, since width 1 at depth 0 leaves
        // one completion, while widths [1,2] give 0.
        return sequencesCountBeyondDepth
    }

    /**
     * Returns the UTF-8 text stored under [METADATA_BLOCK_ID] in the file's signing block,
     * or `null` if it cannot be read.
     */
    @JvmStatic
    fun readMetadataString(file: File): String? {
        // Both handles live outside the try so the finally block can close whichever were opened,
        // each close guarded on its own so one failure does not skip the other.
        var fileChannel: FileChannel? = null
        var fileAccessor: RandomAccessFile? = null
        val metadata = try {
            fileAccessor = RandomAccessFile(file, "r")
            fileChannel = fileAccessor.channel
            // The first element of the found signing block is scanned into a lookup keyed by block
            // id; an IOException or SigningBlockException leaves metadata null.
            val temp = SigningBlockReader.findSigningBlock(fileChannel)
            SigningBlockReader.findIdValues(temp.first)
        } catch (e: IOException) {
            null
        } catch (e: SigningBlockException) {
            null
        } finally {
            try {
                fileChannel?.close()
            } catch (e: IOException) {
                // ignore
            }
            try {
                fileAccessor?.close()
            } catch (e: IOException) {
                // ignore
            }
        }
        val buffer: ByteBuffer? = metadata?.get(METADATA_BLOCK_ID)
        val bytes: ByteArray? = if (buffer == null) null else {
            val array = buffer.array()
            val arrayOffset = buffer.arrayOffset()
            // Only the bytes between position and limit are copied, shifted by arrayOffset because
            // the buffer may start inside a larger backing array.
            Arrays.copyOfRange(array, buffer.position() + arrayOffset, buffer.limit() + arrayOffset)
        }
        if (bytes == null) return null
        return try {
            String(bytes, charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Removes the elements after index [to] that match [filter], then every element
     * from index [from] up to, but not including, [to].
     */
    @JvmStatic
    fun removeIfInRange(iterable: MutableList<Any?>, filter: Predicate<Any?>, from: Int, to: Int) {
        val size = iterable.size
        // Walks from the end so each removal leaves the indices still to visit unchanged, and the
        // tail is filtered before the range is removed so it does not shift. Example: size 6, from
        // 1, to 3 filters indices 5 and 4, then removes 2 and 1, leaving index 3 and 0 untouched.
        for (i in size - 1 downTo to + 1) {
            if (filter.apply(iterable[i])) {
                iterable.removeAt(i)
            }
        }
        for (i in to - 1 downTo from) {
            iterable.removeAt(i)
        }
    }

    @JvmStatic
    fun String.toLowerAscii(): String {
        // If the string contains no uppercase A-Z characters, it is returned as is.
        val length = length
        for (i in 0 until length) {
            val c = get(i)
            if (c in 'A'..'Z') {
                // The array is copied only at the first uppercase char, and conversion continues
                // from there; XOR 0x20 flips 'M' (0x4D) to 'm' (0x6D).
                val chars = toCharArray()
                for (j in i until length) {
                    val d = chars[j]
                    if (d in 'A'..'Z') {
                        chars[j] = (d.toInt() xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }
        return this
    }

    @JvmStatic
    fun String.toUpperAscii(): String {
        // If the string contains no lowercase a-z characters, it is returned as is.
        val length = length
        for (i in 0 until length) {
            val c = get(i)
            if (c in 'a'..'z') {
                val chars = toCharArray()
                for (j in i until length) {
                    val d = chars[j]
                    if (d in 'a'..'z') {
                        // XOR 0x20 here clears the case bit, turning 'm' (0x6D) into 'M' (0x4D).
                        chars[j] = (d.toInt() xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }
        return this
    }

    @JvmStatic
    suspend fun withThreadContext(
        context: CoroutineContext,
        oldValue: Any?,
        newValue: Any?,
        block: Function2<Any?, Continuation<Any?>, Any?>,
    ): Any? = suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldState: Any? = updateThreadContext(context, newValue)
        try {
            val coroutine = StackFrameContinuation(uCont, context)
            block.invoke(oldValue, coroutine)
        } finally {
            restoreThreadContext(context, oldState)
        }
    }

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    suspend fun yieldCoroutine(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        // A cancelled Job throws here, before anything is dispatched.
        context.ensureActive()
        val cont = uCont.intercepted() as? DispatchedContinuation<Unit>
            ?: return@sc Unit
        val dispatcher = cont.dispatcher
        // A dispatcher that wants to dispatch queues the continuation to resume with Unit, and the
        // call suspends.
        if (dispatcher.isDispatchNeeded(context)) {
            cont._state = Unit
            cont.resumeMode = MODE_CANCELLABLE
            dispatcher.dispatchYield(context, cont)
            COROUTINE_SUSPENDED
        } else {
            // The YieldContext marker reports through dispatcherWasUnconfined whether the
            // dispatcher declined to dispatch.
            val yieldContext = YieldContext()
            cont._state = Unit
            cont.resumeMode = MODE_CANCELLABLE
            dispatcher.dispatchYield(context + yieldContext, cont)
            if (yieldContext.dispatcherWasUnconfined) {
                // The dispatcher did not dispatch, so the yield runs on the thread's event loop.
                val eventLoop = ThreadLocalEventLoop.eventLoop
                // An empty unconfined queue means there is nothing to yield to, so Unit is
                // returned without suspending; an active loop gets cont queued, and the call
                // suspends.
                val dispatched = if (eventLoop.isUnconfinedQueueEmpty) {
                    false
                } else if (eventLoop.isUnconfinedLoopActive) {
                    cont._state = Unit
                    cont.resumeMode = MODE_CANCELLABLE
                    eventLoop.dispatchUnconfined(cont)
                    true
                } else {
                    // Otherwise this thread runs cont and drains the queued events inside a
                    // use-count bracket, passing any throwable to handleFatalException.
                    eventLoop.incrementUseCount(true)
                    try {
                        cont.run()
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (e: Throwable) {
                        cont.handleFatalException(e)
                    } finally {
                        eventLoop.decrementUseCount(true)
                    }
                    false
                }
                if (dispatched) COROUTINE_SUSPENDED else Unit
            } else {
                COROUTINE_SUSPENDED
            }
        }
    }

    @JvmStatic
    inline fun Any?.equalsNullable(other: Any?) = this === other || this == other

    override fun release() {
        // no-op
    }

    override fun get(): Any? {
        val items: List<*> = PreviewConfig.items
        return ha_2.b.b().g()
    }

    override fun onReferenceChanged(reference: NavAnimations) {
        // no-op
    }

    /**
     * Block id that readMetadataString looks up in the signing-block map.
     */
    private const val METADATA_BLOCK_ID = 0x71777777

    /**
     * Bit masks that fadeView tests against its mode argument.
     */
    private const val ALPHA_FLAG = 0x0001
    private const val DURATION_FLAG = 0x0002
}
