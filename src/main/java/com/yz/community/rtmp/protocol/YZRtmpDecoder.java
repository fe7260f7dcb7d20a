/*
 * Turns the inbound byte stream into YZRtmpMessage frames. Each frame is a 38-byte header (2 magic
 * bytes, pid, version, cid, uid, barId, seatId, body length) followed by the body. The reader
 * index is marked at the start of each frame, so an incomplete or rejected frame is rewound. Bad
 * magic or an unsupported version raises an exception rather than skipping bytes.
 */
package com.yz.community.rtmp.protocol;

import com.yz.community.socket.exception.MagicNumberInvalidationException;
import com.yz.community.socket.exception.ProtocolVersionNotSupportException;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class YZRtmpDecoder extends ByteToMessageDecoder {

	/**
	 * Reads the rest of the header and then the body. It is called only after decode has seen all
	 * 38 header bytes, so these fixed reads cannot run short.
	 */
	private void version_1(ByteBuf buf, int version, int pid, List<Object> out) throws UnsupportedEncodingException {

		int cid = buf.readInt();
		long uid = buf.readLong();
		long barId = buf.readLong();
		int seatId = buf.readInt();
		int dlen = buf.readInt();

		if (dlen < 0) {
			buf.resetReaderIndex();
			throw new CorruptedFrameException("Invalid data length: " + dlen);
		}

		if (buf.readableBytes() < dlen) {
			// 报文不完整需要缓冲区恢复到 resetReaderIndex标记的位置，这段报文等新的报文到达后再做处理
			buf.resetReaderIndex();
		} else {
			byte[] bytes = new byte[dlen];
			buf.readBytes(bytes);
			YZRtmpMessage msg = new YZRtmpMessage.Builder(uid).setPid(pid).setVersion(version)//
					.setCid(cid).setBarId(barId).setSeatId(seatId).setBytes(bytes).build();

			out.add(msg);
		}
	}

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {

		// 2+4+4+4+8+8+4+4 = 38 bytes. Returning without output lets ByteToMessageDecoder call
		// again once more data arrives.
		if (in.readableBytes() < YZRtmpProtocol.PROTOCOL_HEAD_LEN) {
			return;
		}

		in.markReaderIndex();

		int magicNumber1 = in.readUnsignedByte();
		int magicNumber2 = in.readUnsignedByte();

		int pid = in.readInt();
		int version = in.readInt();

		if (magicNumber1 != YZRtmpProtocol.MAGICNUMBER_1 || magicNumber2 != YZRtmpProtocol.MAGICNUMBER_2) {
			in.resetReaderIndex();
			throw new MagicNumberInvalidationException("Invalid magic number: " + magicNumber1 + magicNumber2);
		}
		// 协议版本号
		if (version > YZRtmpProtocol.PROTOCOL_VERSION || version < 0) {
			// 也需要恢复到字节实体标记位置也
			in.resetReaderIndex();
			throw new ProtocolVersionNotSupportException();
		}
		// Only version 1 has a parser; version 0 is rewound and rejected like the others.
		switch (version) {
		case 1:
			version_1(in, version, pid, out);
			break;
		default:
			in.resetReaderIndex();
			throw new ProtocolVersionNotSupportException();
		}

	}

}
