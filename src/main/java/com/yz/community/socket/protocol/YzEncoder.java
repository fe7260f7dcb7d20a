/*
 * Writes each outbound YzMessage as one frame in the layout YzDecoder reads: two magic bytes,
 * header fields totalling 46 bytes, then the JSON as UTF-8. Objects of any other type produce no
 * bytes.
 */
package com.yz.community.socket.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import org.apache.commons.lang.StringUtils;

/**
 * 编码类
 */
public class YzEncoder extends MessageToByteEncoder
{

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception
    {
        if (msg instanceof YzMessage) {
            YzMessage m = (YzMessage) msg;
            // The length is the UTF-8 byte count, not the character count, because the decoder
            // reads that many bytes. For example, "中" counts as 3. Null, empty or whitespace-only
            // JSON gives length 0 and no body.
            int dataLength = 0;
            if (m != null && StringUtils.isNotBlank(m.getJson()))
                dataLength = m.getJson().getBytes("utf-8").length;

            ByteBuf buf = Unpooled.buffer();
            // 总共 AppHead(46个字节)
            buf.writeByte(Protocol.MAGICNUMBER_1);
            buf.writeByte(Protocol.MAGICNUMBER_2);

            // This field order must match the read order in YzDecoder; swapping any two would
            // misplace every later field.
            buf.writeInt(m.getPid()); // 产品ID
            buf.writeInt(m.getVersion()); // 协议版本
            buf.writeInt(m.getCid()); // 命令号
            buf.writeInt(m.getSid()); // 标识号
            buf.writeInt(dataLength); // 数据域长度

            buf.writeLong(m.getUid()); // 逻辑号
            buf.writeLong(m.getTimer()); // 时间戳
            buf.writeInt(m.getExtend1());
            buf.writeInt(m.getAppversion());

            if (m != null && StringUtils.isNotBlank(m.getJson()))
                buf.writeBytes(m.getJson().getBytes("utf-8"));

            // The frame is built in a temporary heap buffer and then copied into out as a whole.
            out.writeBytes(buf);
        }
    }
}
