/*
 * Writes each outgoing YZRtmpMessage in the layout YZRtmpDecoder reads: 'Y', 'Z', pid, version,
 * cid, uid, barId, seatId, body length, then the body. Any other object produces no bytes.
 */
package com.yz.community.rtmp.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class YZRtmpEncoder extends MessageToByteEncoder {

	@Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
        if (msg instanceof YZRtmpMessage && msg != null) {
            YZRtmpMessage m = (YZRtmpMessage) msg;
            // The body array must not be null, since its length is read unconditionally. An empty
            // body writes length 0 and nothing after it.
            int dataLength = m.getBytes().length;
            ByteBuf buf = Unpooled.buffer();
            buf.writeByte('Y');
            buf.writeByte('Z');
            // 加入一种设备类型标记，android是1 ，ios 是 2
            buf.writeInt(m.getPid());
            buf.writeInt(m.getVersion());
            buf.writeInt(m.getCid());
            buf.writeLong(m.getUid());
            buf.writeLong(m.getBarId());
            buf.writeInt(m.getSeatId());
            buf.writeInt(dataLength);
            if (dataLength > 0) {
                buf.writeBytes(m.getBytes());
            }
            out.writeBytes(buf);
        }

    }

	}
