/*
 * Reads a byte stream one bit at a time, most significant bit first, and decodes fixed-width
 * fields, flags and Exponential-Golomb codes from it. Every read goes through readBit, which keeps
 * one byte of look-ahead and counts bits in a static total. It also appends each bit as a '0' or
 * '1' character to logBuffer. The named read methods then call logRead, which formats the bit
 * offset, the name and the buffered bits, then empties the buffer for the next field.
 */
package app.bitstream;

import app.buffer.BitBuffer;
import java.io.IOException;
import java.io.InputStream;

public final class BitReader {

    public final InputStream input;
    /**
     * currentByte is being consumed, nextByte is the look-ahead, and bitIndex counts bits already
     * taken from currentByte, from 0 up to 8.
     */
    public int currentByte;
    public int nextByte;
    public int bitIndex;

    /**
     * Static, so one count is shared by every reader instance.
     */
    public static int totalBitsRead = 0;

    public final BitBuffer logBuffer = new BitBuffer();

    /**
     * Reads two bytes up front; bitIndex starts at 0, so the first readBit uses currentByte
     * without advancing. Either byte is -1 if the stream is that short.
     */
    public BitReader(final InputStream input) throws IOException {
        this.input = input;
        currentByte = input.read();
        nextByte = input.read();
    }

    public final int readBit() {
        try {
            // Once all 8 bits are used, the look-ahead moves in and a new byte is read; a -1 then
            // means end of stream, and -1 is returned without counting a bit.
            if (bitIndex == 8) {
                currentByte = nextByte;
                nextByte = input.read();
                bitIndex = 0;
                if (currentByte == -1) return -1;
            }

            // Example: currentByte 0xA0 (1010 0000) gives 1 at bitIndex 0 and 0 at bitIndex 1.
            final int value = (currentByte >> (7-bitIndex)) & 0x01;
            bitIndex++;
            final int ascii = (value == 0) ? 0x30 : 0x31;
            // Keeps the bit as '0' or '1' while the buffer has room for it
            final char[] chars = (char[]) logBuffer.chars;
            int position = logBuffer.position;
            // One slot is kept free, so at most chars.length - 1 bits are logged per field;
            // further bits are still returned, just not logged.
            if (position < chars.length - 1) {
                chars[position] = (char) ascii;
                position++;
                logBuffer.position = position;
            }

            totalBitsRead++;

            return value;
        } catch (IOException e) {
            // The IOException is rethrown as itself, unwrapped, so readBit needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    public final boolean readFlag(String name) throws IOException {
        final boolean read = readBit() != 0;
        logRead(name, read ? "1" : "0");
        return read;
    }

    public final long readBits(int bits) {
        if (bits > 64) {
            throw new IllegalArgumentException("Can not readByte more then 64 bit");
        }
        long out = 0L;
        // The first bit read ends up highest: bits 1, 0, 1 with bits = 3 build 1, 10, 101, giving
        // 5.
        for (int i = 0; i < bits; i++) {
            out <<= 1;
            out |= readBit();
        }

        return out;
    }

    public final long readBitsLogged(int bits, String name) throws IOException {
        final long read = readBits(bits);
        logRead(name, String.valueOf(read));
        return read;
    }


    /**
     * A signed 0th-order Exponential-Golomb code.
     */
    public final int readSignedExpGolomb(String name) throws IOException {

        // Counts zeros up to the first 1, and that 1 is consumed by the loop; for bits 00101 this
        // gives 2, then 01 is read below.
        int leadingZeros = 0;
        while (readBit() == 0) {
            leadingZeros++;
        }

        int golombInt = 0;

        if (leadingZeros > 0) {

            int base = 1 << leadingZeros;
            base -= 1;

            final long value = readBits(leadingZeros);
            // Value is 2^n - 1 plus the next n bits: for 00101, 3 + 1 = 4; a lone 1 bit gives 0.
            golombInt = (int) (base + value);
        }

        // Maps an odd code k to (k+1)/2 and an even code to -k/2: 3 gives 1+1 = 2 times 1, 4 gives
        // 2 times -1 = -2, and 0 gives 0.
        final int bit = golombInt & 1;
        final int out = (golombInt >> 1) + bit;
        final int mask = 2 * bit - 1;
        final int res = out * mask;

        logRead(name, String.valueOf(res));
        return res;
    }

    /**
     * An 0th-order Exponential-Golomb code.
     */
    public final int readExpGolomb(String name) throws IOException {

        int leadingZeros = 0;
        while (readBit() == 0) {
            leadingZeros++;
        }

        int out = 0;

        if (leadingZeros > 0) {

            int base = 1 << leadingZeros;
            base -= 1;

            final long value = readBits(leadingZeros);
            out = (int) (base + value);
        }

        logRead(name, String.valueOf(out));
        return out;
    }

    public final void logRead(String name, String value) {
        final StringBuilder sb = new StringBuilder();

        // Start offset of this field: total bits read minus the bits still buffered since the last
        // log.
        final String str = String.valueOf(totalBitsRead-logBuffer.position);
        final int pad = 8 - str.length();

        sb.append("@" + str );
        for (int i = 0; i < pad; i++) {
            sb.append(' ');
        }

        sb.append(name);

        // Pads so the bit string ends near column 100 whatever the name length.
        final int pad2 = 100 - sb.length() - logBuffer.position;
        for (int i = 0; i < pad2; i++) {
            sb.append(' ');
        }
        sb.append(logBuffer)
                .append(" (" + value + ")");

        // Resetting position makes the next field's bits start at the beginning of the buffer.
        logBuffer.position = 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
