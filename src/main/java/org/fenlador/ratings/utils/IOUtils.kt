/*
 * Streams bytes from an input to an output in 4 KiB chunks until end of stream. The second helper
 * gathers the whole input in memory. Neither helper closes any stream, so the caller keeps
 * ownership of them.
 */
package org.fenlador.ratings.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun copy(input: InputStream, output: OutputStream) {
    val bufferSize = 4 * 1024
    val buffer = ByteArray(bufferSize)
    var byteCount = input.read(buffer)
    // A read may return fewer bytes than the buffer holds, so only byteCount bytes are written. A
    // return of -1 marks end of stream.
    while (byteCount != -1) {
        output.write(buffer, 0, byteCount)
        byteCount = input.read(buffer)
    }
}

@Throws(IOException::class)
fun toByteArray(input: InputStream): ByteArray {
    val output = ByteArrayOutputStream()
    copy(input, output)
    return output.toByteArray()
}
