package app.buffer

import java.io.EOFException
import okio.Buffer
import okio.Options
import okio.Segment

val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * limit is the index of the '\n'. If the byte before it is '\r', both are dropped. For "ab\r\n"
 * with limit 3, this reads "ab" and skips 2.
 */
@Throws(EOFException::class)
fun readUtf8Line(source: Buffer, limit: Long): String {
    if (limit > 0) {
        val newline: Long = limit - 1
        if (source[newline] == 13.toByte()) {
            val result: String = source.readUtf8(newline)
            source.skip(2) // Skip \r\n
            return result
        }
    }
    val result: String = source.readUtf8(limit)
    source.skip(1) // Skip \n
    return result
}

/**
 * Walks the options trie across the circular segment list without consuming bytes. Returns the
 * matched option index or -1. Returns -2 when selectTruncated is set and the input ends mid-walk.
 */
fun select(source: Buffer, options: Options, selectTruncated: Boolean): Int {
    val buffer: Segment? = source.head
    if (buffer == null) {
        // An empty buffer cannot match anything.
        return if (selectTruncated) -2 else -1
    }
    var head: Segment? = buffer
    var data: ByteArray = buffer.data
    var pos: Int = buffer.pos
    var limit: Int = buffer.limit
    val trie: IntArray = options.trie
    // stackSizeOrPos is the read index into trie. stackOrEnd holds the last terminal result seen.
    var stackSizeOrPos = 0
    var stackOrEnd = -1
    scan@ while (true) {
        // Each trie node starts with its scan length (negative) or select count, then a terminal result or -1.
        val scanOrSelect: Int = trie[stackSizeOrPos++]

        // Remember the last terminal passed on the way down.
        var selectChoice = trie[stackSizeOrPos++]
        if (selectChoice != -1) {
            stackOrEnd = selectChoice
        }

        // If we ran out of segments, we're done.
        if (head == null) break
        if (scanOrSelect < 0) {
            // Scan node: every byte must match in turn.
            val trieLimit: Int = stackSizeOrPos + scanOrSelect * -1
            while (true) {
                val b: Int = data[pos++].toInt() and 0xff
                if (b != trie[stackSizeOrPos++]) {
                    return stackOrEnd
                }
                val scanDigit = stackSizeOrPos == trieLimit // All bytes of this node matched.
                if (pos == limit) {
                    head = head!!.next!!
                    pos = head.pos
                    data = head.data
                    limit = head.limit
                    // Segments form a ring, so returning to the first one means every byte has
                    // been read.
                    if (head === buffer) {
                        if (!scanDigit) {
                            break@scan // Input ended in the middle of a scan.
                        }
                        head = null
                    }
                }
                if (scanDigit) {
                    selectChoice = trie[stackSizeOrPos]
                    break
                }
            }
        } else {
            // Select node: find the current byte among the choices.
            val b: Int = data[pos++].toInt() and 0xff
            val trieLimit: Int = stackSizeOrPos + scanOrSelect
            while (true) {
                if (stackSizeOrPos == trieLimit) {
                    return stackOrEnd
                }
                if (b == trie[stackSizeOrPos]) {
                    selectChoice = trie[stackSizeOrPos + scanOrSelect]
                    if (pos == limit) {
                        head = head!!.next!!
                        pos = head.pos
                        data = head.data
                        limit = head.limit
                        if (head === buffer) {
                            head = null // No more segments.
                        }
                    }
                    break
                }
                stackSizeOrPos++
            }
        }

        // A non-negative selectChoice is the selected option; a negative one points to the next trie node.
        if (selectChoice >= 0) {
            return selectChoice
        }
        // A choice of -n continues the walk at trie index n.
        stackSizeOrPos = -selectChoice
    }
    if (selectTruncated) {
        return -2 // The input was truncated before a full match.
    }
    return stackOrEnd
}
