/*
 * Stand-in for the VAN (card payment processor) server that app.net2.SocketClient talks to
 * (korea ports 60000/60100, woori ports 50000/50100; van code > 100 picks the x100 port).
 * It is not a payment processor: a small loopback server for runs and tests.
 *
 * Wire format (both directions), as app.net2.Packet writes and SocketClient reads: 16-byte
 * header "SPDA" + three big-endian ints (length incl. header, timeout/type, tr code), then a
 * ksc5601 (EUC-KR) body of fields each ended by \u0018.
 *
 * Requests (fields):
 *   602 card approval  [van, merchant, seq, addMoney, R/S, phone, card no, track2, signature]
 *   612 pending item   [van, merchant, seq, "A", approval, date, track2, label, ...]
 *   608 cash receipt   [van, merchant, seq, addMoney, "S", number, number, number, "", gbn]
 *   610 card cancel    [van, merchant, seq, track2, signature]
 * Reply: same tr code, fields [result "OK"/"FAIL", message, approval number]. The approval
 * number is 8 digits made from the request (CRC32 of tr code, seq and the card or receipt
 * number). A cancel is approved only for a seq this server approved with 602 and not yet
 * cancelled; a 602 without a signature, a card number shorter than 16 digits or a receipt
 * number shorter than 10 digits is refused.
 *
 * Start: java stubs/van/VanServer.java [port ...]   (no port: 60000 60100 50000 50100)
 * The app reaches it through the system property server_host (default 127.0.0.1).
 */

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

public class VanServer {

    static final Charset KSC = Charset.forName("ksc5601");
    static final String FS = "\u0018";

    // seq -> approval number of approved, not cancelled card payments
    final Map<String, String> approved = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int[] ports = args.length == 0 ? new int[] {60000, 60100, 50000, 50100} : new int[args.length];
        for (int i = 0; i < args.length; i++) ports[i] = Integer.parseInt(args[i]);
        VanServer server = new VanServer();
        List<ServerSocket> sockets = new ArrayList<>();
        for (int port : ports) sockets.add(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        for (ServerSocket s : sockets) {
            Thread t = new Thread(() -> server.accept(s));
            t.start();
        }
        System.out.println("VAN stand-in on " + java.util.Arrays.toString(ports));
    }

    void accept(ServerSocket ss) {
        while (true) {
            try {
                Socket s = ss.accept();
                new Thread(() -> serve(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // One request, one reply per connection (the client disconnects after reading).
    void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[16];
            in.readFully(header);
            if (!new String(header, 0, 4, KSC).equals("SPDA")) return;
            ByteBuffer h = ByteBuffer.wrap(header);
            int length = h.getInt(4);
            int tr = h.getInt(12);
            byte[] body = new byte[Math.max(0, length - 16)];
            in.readFully(body);
            String[] f = new String(body, KSC).split(FS, -1);
            String[] reply = answer(tr, f);
            StringBuilder sb = new StringBuilder();
            for (String r : reply) sb.append(r).append(FS);
            byte[] out = sb.toString().getBytes(KSC);
            ByteBuffer b = ByteBuffer.allocate(16 + out.length);
            b.put("SPDA".getBytes(KSC)).putInt(16 + out.length).putInt(0).putInt(tr).put(out);
            OutputStream os = socket.getOutputStream();
            os.write(b.array());
            os.flush();
            System.out.println(tr + " " + String.join(",", reply));
        } catch (IOException e) {
            // client gone
        }
    }

    static String field(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    static String approvalNumber(int tr, String seq, String number) {
        CRC32 crc = new CRC32();
        crc.update((tr + FS + seq + FS + number).getBytes(KSC));
        return String.format("%08d", crc.getValue() % 100000000L);
    }

    String[] answer(int tr, String[] f) {
        String seq = field(f, 2);
        switch (tr) {
            case 602: {
                String card = digits(field(f, 6));
                if (card.length() < 16) return new String[] {"FAIL", "카드 번호 오류", ""};
                if (field(f, 8).isEmpty()) return new String[] {"FAIL", "서명 없음", ""};
                String no = approvalNumber(tr, seq, card);
                approved.put(seq, no);
                return new String[] {"OK", "승인 완료 (승인번호 " + no + ")", no};
            }
            case 612: {
                String no = approvalNumber(tr, seq, field(f, 4) + field(f, 6));
                return new String[] {"OK", "미결재 전송 완료 (승인번호 " + no + ")", no};
            }
            case 608: {
                String number = digits(field(f, 5));
                if (number.length() < 10) return new String[] {"FAIL", "발행 번호 오류", ""};
                String no = approvalNumber(tr, seq, number);
                return new String[] {"OK", "현금영수증 발행 완료 (승인번호 " + no + ")", no};
            }
            case 610: {
                String original = approved.remove(seq);
                if (original == null) return new String[] {"FAIL", "원거래가 없습니다.", ""};
                String no = approvalNumber(tr, seq, original);
                return new String[] {"OK", "취소 완료 (승인번호 " + no + ")", no};
            }
            default:
                return new String[] {"FAIL", "알 수 없는 요청 " + tr, ""};
        }
    }
}
