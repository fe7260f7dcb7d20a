/*
 * Reads and writes the fields of one voice datagram at fixed offsets from the reader index: magic
 * at 0, cid at 2, seat at 4, uid at 6, data length at 14, data from 18. The readers use absolute
 * gets, so the reader index does not move.
 */
package com.yz.audio.net.udp;

import io.netty.buffer.ByteBuf;

/**
 * Voice packets over UDP: 'Y''Z', short cid, short seatId, long uid, int length, then the data.
 */
public class PacketUtils {
    /**
     * 2 magic + 2 cid + 2 seat + 8 uid + 4 length bytes.
     */
    public static final int HEADER = 18;

    public static short readSeatId(ByteBuf buf) {
        return buf.getShort(buf.readerIndex() + 4);
    }

    public static int readSenderId(ByteBuf buf) {
        // Keeps only the low 32 bits of the 8-byte uid.
        return (int) buf.getLong(buf.readerIndex() + 6);
    }

    public static int readCid(ByteBuf buf) {
        return buf.getShort(buf.readerIndex() + 2);
    }

    public static byte[] readAudioData(ByteBuf buf) {
        // The declared length is capped by what the buffer holds. For example, 320 declared with
        // only 100 bytes after the header reads 100, and a buffer shorter than the header gives a
        // negative value, which becomes an empty array.
        int len = Math.min(buf.getInt(buf.readerIndex() + 14), buf.readableBytes() - HEADER);
        byte[] data = new byte[Math.max(len, 0)];
        buf.getBytes(buf.readerIndex() + HEADER, data);
        return data;
    }

    public static byte[] intToBytes(int v) {
        // Big-endian: 0x01020304 gives 1, 2, 3, 4.
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static void write(ByteBuf buf, short cid, short seatId, long uid, byte[] data) {
        // Null data goes out as a zero length with no payload.
        int len = data == null ? 0 : data.length;
        buf.writeByte('Y').writeByte('Z').writeShort(cid).writeShort(seatId).writeLong(uid).writeInt(len);
        if (len > 0) buf.writeBytes(data);
    }
}
