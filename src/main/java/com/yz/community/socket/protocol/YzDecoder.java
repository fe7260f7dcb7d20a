/*
 * Turns inbound bytes into YzMessage objects. decode waits for a full 46-byte header, marks the
 * reader index, and checks the magic bytes and the version. It then hands off to version_1, which
 * reads the remaining header fields and the UTF-8 JSON body. On every reject or short-body path
 * the reader index returns to the mark first, so the whole frame is read again from its first byte
 * on the next call.
 */
package com.yz.community.socket.protocol;

import com.yz.community.LogUtils;
import com.yz.community.socket.exception.IllegalRequestException;
import com.yz.community.socket.exception.MagicNumberInvalidationException;
import com.yz.community.socket.exception.ProtocolVersionNotSupportException;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 协议解码器
 */
public class YzDecoder extends ByteToMessageDecoder {

    /**
     * 协议版本1
     */
    private void version_1(ByteBuf buffer, int version, int pid, List<Object> out) throws UnsupportedEncodingException {
        // These six reads, plus the ten bytes read in decode, consume exactly the 46 header bytes:
        // 2+4+4 in decode, then 4+4+4+8+8+4+4 = 36 here.
        int cid = buffer.readInt(); // 命令号
        int sid = buffer.readInt(); // 标识号
        int dataLength = buffer.readInt(); // 包体内容长度

        long uid = buffer.readLong(); // 用户编号
        long timer = buffer.readLong(); // 时间戳
        int extend1 = buffer.readInt();
        int appversion = buffer.readInt();
        // A negative length cannot size a byte array, so it is rejected before any body read.
        if (dataLength < 0) {
            buffer.resetReaderIndex();
            throw new IllegalRequestException("Invalid data length: " + dataLength);
        }
        // When the body has not fully arrived, the index is rewound and nothing is added;
        // ByteToMessageDecoder calls decode again when more bytes come in. For example, dataLength
        // 100 with only 60 readable bytes waits.
        if (buffer.readableBytes() < dataLength) {
            buffer.resetReaderIndex();
        } else {
            // 读取数据
            byte[] decoded = new byte[dataLength];
            // Consumes exactly dataLength bytes, so any bytes of a following frame stay in the
            // buffer for the next decode call.
            buffer.readBytes(decoded);

            LogUtils.log("cid:" + cid);
            LogUtils.log("sid:" + sid);
            LogUtils.log("dataLength:" + dataLength);
            LogUtils.log("uid:" + uid);
            LogUtils.log("timer:" + timer);

            // 创建消息
            YzMessage yzMessage = new YzMessage.Builder()
                                                .setAppversion(version)
                                                .setCid(cid)
                                                .setExtend1(extend1)
                                                .setSid(sid)
                                                .setAppversion(appversion)
                                                .setUid(uid)
                                                .setPid(pid)
                                                .setTimer(timer)
                                                .setJson(new String(decoded, "utf-8"))
                                                .build();
            // 执行完成
            out.add(yzMessage);
        }
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out) throws Exception {

        // With fewer than 46 readable bytes nothing is consumed, so the header is never parsed in
        // pieces.
        if (buffer.readableBytes() < Protocol.PROTOCOL_HEAD_LEN) {
            return;
        }

        // Marks the frame start, so each later path can rewind with resetReaderIndex.
        buffer.markReaderIndex();

        // readUnsignedByte yields 0 to 255, and the check below compares that value with the
        // character codes of 'Y' and 'Z'.
        int magicNumber1 = buffer.readUnsignedByte(); // 协议魔数prifx
        int magicNumber2 = buffer.readUnsignedByte(); // 协议魔数prifx

        int pid = buffer.readInt(); // 产品ID
        int version = buffer.readInt(); // 协议版本
        if (magicNumber1 != Protocol.MAGICNUMBER_1 || magicNumber2 != Protocol.MAGICNUMBER_2) {
            buffer.resetReaderIndex();
            // The message joins the two byte values as decimal numbers.
            throw new MagicNumberInvalidationException("Invalid magic number: " + magicNumber1+ magicNumber2);
        }

        // Only version 1 has a parser; any other version is rejected.
        if (version > Protocol.PROTOCOL_VERSION || version < 0) {
            buffer.resetReaderIndex();
            throw new ProtocolVersionNotSupportException();
        } else {
            // Version 0 passes the range test above and lands in default. So only version 1 is
            // ever parsed.
            switch (version) {
                case Protocol.PROTOCOL_VERSION:
                    version_1(buffer, version, pid, out);
                    break;
                default:
                    buffer.resetReaderIndex();
                    throw new ProtocolVersionNotSupportException();
            }
        }

    }
}
