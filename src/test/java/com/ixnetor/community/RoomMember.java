/*
 * A test helper that joins a room as another user over a raw socket to the room area's port on the
 * loopback address. A test can then send frames as that user and inspect what the server sends
 * back. A daemon thread reads frames into got until the socket fails. The constructor sends the
 * cid 10000 join with the user's token and blocks until a reply with that cid arrives.
 */
package com.ixnetor.community;

import com.ixnetor.standin.ImArea.Frame;
import com.ixnetor.standin.RoomArea;
import com.ixnetor.standin.Store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Another member of a room (or a live), on a plain socket of the stand-in's room area: it enters at once. */
public final class RoomMember {
    public final Store.User user;
    public final int roomId;
    /**
     * Written by the reader thread and read by the test thread; copy-on-write, so find can iterate
     * while frames arrive.
     */
    public final List<Frame> got = new CopyOnWriteArrayList<>();
    private final DataOutputStream out;

    public RoomMember(Store.User user, int roomId) throws IOException {
        this.user = user;
        this.roomId = roomId;
        Socket sock = new Socket(InetAddress.getLoopbackAddress(), RoomArea.of(StandIn.server()).getPort());
        out = new DataOutputStream(sock.getOutputStream());
        DataInputStream in = new DataInputStream(sock.getInputStream());
        // Ends quietly when the socket closes or a frame fails to read; frames read before that
        // stay in got.
        Thread t = new Thread(() -> {
            try {
                while (true) got.add(Frame.read(in));
            } catch (IOException ignored) {
            }
        });
        // Daemon, so an open socket does not keep the test JVM running.
        t.setDaemon(true);
        t.start();
        send(10000, "{\"token\":\"" + user.token + "\",\"roomId\":" + roomId + "}");
        // Waits for the server's answer to the join, which is any frame with cid 10000.
        StandIn.waitFor(() -> find(10000, "") != null);
    }

    /**
     * synchronized so frames sent from different threads are each written whole, never
     * interleaved.
     */
    public synchronized void send(int cid, String json) throws IOException {
        out.write(new Frame(cid, user.uid, roomId, json).bytes());
        out.flush();
    }

    public Frame find(int cid, String text) {
        // Returns the earliest matching frame received, or null.
        for (Frame f : got) if (f.cid == cid && f.json.contains(text)) return f;
        return null;
    }
}
