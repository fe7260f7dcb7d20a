/*
 * Frames YzMessage objects for a Netty pipeline as a fixed 46-byte big-endian header followed by a
 * UTF-8 JSON body. The header holds the magic bytes Y and Z, then pid, version, cid, sid, body
 * length, uid, timer, extend1 and appversion. encode writes the fields in that order and decode
 * reads them back in the same order, waiting for more bytes while a frame is incomplete.
 */
package com.ixnetor.community.socket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageCodec;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 自定义的消息生产者和消费者
 */
public class YZCodec extends ByteToMessageCodec<YzMessage> {


	@Override
	protected void encode(ChannelHandlerContext ctx, YzMessage msg, ByteBuf out) throws Exception {
		if (msg != null) {
			// getJson() never returns null, so the length is 0 only for an empty string; it is a
			// byte count, so two Chinese characters count as 6.
			int contentLength = StringUtils.isNotEmpty(msg.getJson()) ? msg.getJson().getBytes("utf-8").length : 0;

			ByteBuf any = Unpooled.buffer();
			any.writeByte('Y');
			any.writeByte('Z');
			any.writeInt(msg.getPid());
			any.writeInt(msg.getVersion());
			any.writeInt(msg.getCid());
			any.writeInt(msg.getSid());
			any.writeInt(contentLength);
			any.writeLong(msg.getUid());
			any.writeLong(msg.getTimer());
			any.writeInt(msg.getExtend1());
			any.writeInt(msg.getAppversion());
			if (StringUtils.isNotEmpty(msg.getJson())) {
				any.writeBytes(msg.getJson().getBytes("utf-8"));
			}
			out.writeBytes(any);
		}
	}

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		//这里的原理就是根据包的解析方式去取数值，如果不够长度则重置reader，然后等待下一次调用去放入摸一个业务包中，
		if (in.readableBytes() < 46) {//包没读到底
			return;
		}
		// The mark sits before the magic, so every reset rewinds to the start of the frame.
		in.markReaderIndex();
		short Y = in.readUnsignedByte();
		short Z = in.readUnsignedByte();
		if (Y != 'Y' || Z != 'Z') {
			in.resetReaderIndex();
			throw new RuntimeException("约定的MagicNumber不合法");
		}
		int pid = in.readInt();
		int version = in.readInt();

		// Only version 1 has a parser; any other version is rewound and rejected.
		switch (version) {
			case 1:
				decodeFromVersion_1(in, version, pid, out);
				break;
			default:
				in.resetReaderIndex();
				throw new RuntimeException("协议版本不支持：" + version);
		}
	}

	private void decodeFromVersion_1(ByteBuf in, int version, int pid, List<Object> out) throws UnsupportedEncodingException {
		int cid = in.readInt();
		int sid = in.readInt();
		int contentLength = in.readInt();
		long uid = in.readLong();
		long timer = in.readLong();
		int extend1 = in.readInt();
		int appversion = in.readInt();

		// The body has not fully arrived: rewind to the mark so the next decode call reparses the
		// whole frame once more bytes are buffered.
		if (contentLength > in.readableBytes()) {
			in.resetReaderIndex();
		} else {
			byte[] content = new byte[contentLength];
			in.readBytes(content);
			YzMessage ym = new YzMessage.Builder().setAppversion(version).setCid(cid).setExtend1(extend1).setSid(sid).setAppversion(appversion)
												  .setUid(uid).setPid(pid).setTimer(timer).setJson(new String(content, 0, content.length, "utf-8"))
												  .build();
			out.add(ym);
		}
	}
}
