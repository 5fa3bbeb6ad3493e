/*
 * Stand-in for the dispatch server the two panes' SocketService talk to (korea port 12200,
 * woori port 12000). It is not the real server: a small loopback server for runs and tests.
 *
 * Wire format (both directions): 28-byte header "SISD" + six big-endian ints
 * (length incl. header, type, command, param1, param2, param3), then a ksc5601 (EUC-KR) body
 * of fields each ended by \u0018. Requests have type 101; replies type 103 (ok), 105 (error,
 * message in field 0, param1 107 = order state changed) or 106 (data).
 *
 * It answers the 199 handshake and the login codes, holds the orders of orders.txt in memory
 * and serves the order lists (208/292/308-310, 311 bundle, 312/313 bundle drive), an order's detail
 * (138, with its VAT, its card payment (403, 296) or cash receipt (404), its on-site payment, a truck order's company), a truck
 * order's detail (227), the messages (222), allocation (145 answered with the order's 138 record or a
 * 145 refusal, 146/147, 273/274), pickup (190), completion (110), cancel (124/212),
 * the signature upload (400 and 401 answered with 401, 402 with 402), customers (180 register,
 * 171 search, 121 detail), complaints (316 apply, 315 view), the card/cash VAN data (403/404/405), consignment waybills (160 branches,
 * 161 dong search, 152 load, 154 save), the orders riders register (179 new, 182 change, 183 cancel,
 * 181 list), work regions (191-193 sido/gungu/dong lists, 194 save, sent back in the rider's login reply),
 * the stand-by point (192 with coordinates, 202 car types, 248 report, 250 change, 254 cancel, 249/253/255 look-ups), preferred
 * dispatch (273 list, 274 register/remove, 275-277 regions), the rider's info and status of the data
 * file (178/144) and business info (229 save, 228 view), the day report (291) and the rider's
 * balance and withdrawals (215/216/217, real-time 218 after the account check 242-244), deposit history (279) and performed orders (318) from the
 * completed orders, keeps each rider's near-order push flags (268/269), serves the market board
 * of the data file (172/173), lists the location-control history of the data file (286) and takes the
 * rider's confirmation of the listed months (287), serves the region pick of the auto-dispatch slots
 * (299 sido/gungu/dong), and answers every other request with
 * type 103 and the same command. Every 4 s it sends a 102 to each client (the client's
 * watchdog reconnects after 5 s of silence; SocketService drops 102).
 * A payment-app result (296 carrying an approval number) is answered, then followed by 298 with the
 * order's state ("30" completed), on which the result screen sends the 110 completion. 295 gives an on-site order's
 * approval info for the payment app, 297 the cancel info of the approval recorded from 296. 307 tells whether an
 * order's cash-sales receipt was issued; 306 answers its request with the order's state and records its issue.
 *
 * With the woori port (12000, or no port) it also serves the woori pane's photo socket on 12100
 * (app.net.SocketClient): requests in the frame above, replies with the header "XPKT" instead of
 * "SISD". A photo comes whole with 354 ([order no in 10 bytes, file name in 20 bytes, JPEG, 1 byte])
 * or as 351 (the JPEG), 352 (end), 353 [order no, file name]; it is kept per order and answered "0".
 *
 * Start: java stubs/dispatch/DispatchServer.java [port] [data file]
 *        (no port: listens on 12200 and 12000, and 12100 for photos; data file default stubs/dispatch/orders.txt)
 * The app reaches it through the system property server_host (default 127.0.0.1).
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatchServer {

    static final Charset KSC = Charset.forName("ksc5601");
    static final String FS = "\u0018";
    static final int T_OK = 103, T_ERROR = 105, T_DATA = 106;
    static final int ORDER_FIELDS = 34, DETAIL_FIELDS = 57, TRUCK_FIELDS = 75;
    // order record fields (korea-details A3): 6 seqNo, 7 state; the server keeps the rider apart
    static final int F_SEQ = 6, F_STATE = 7;
    static final String FREE = "0", ALLOCATED = "11", RUNNING = "12", COMPLETED = "30";

    final Map<String, String[]> orders = new LinkedHashMap<>();
    final Map<String, String> riderOf = new LinkedHashMap<>();
    final Map<String, List<String[]>> hopeDest = new LinkedHashMap<>();
    final Map<String, String[]> customers = new LinkedHashMap<>();   // code -> 121 detail fields
    final Map<String, String[]> complaints = new LinkedHashMap<>();  // order no -> 315 fields
    final Map<String, String[]> waybills = new LinkedHashMap<>();    // order no -> 152 fields
    final Map<String, String[]> riderOrders = new LinkedHashMap<>(); // orders the riders register (179), 15 fields
    final Map<String, String[]> regions = new LinkedHashMap<>();     // rider -> work regions (194)
    static final String[] BRANCHES = {"서울지점", "경기지점", "부산지점"};
    // sido, gungu, dong, x, y (lon/lat x 360000)
    static final String[][] DONGS = {{"서울", "강남구", "역삼동", "45733104", "13500216"}, {"서울", "서초구", "서초동", "45725220", "13495572"},
            {"서울", "마포구", "합정동", "45688860", "13517892"}, {"경기", "성남시", "정자동", "45760248", "13452120"},
            {"부산", "해운대구", "우동", "46497744", "12658716"}};
    static final String[][] CAR_TYPES = {{"1", "오토바이"}, {"2", "다마스"}, {"3", "라보"}, {"4", "밴"}, {"5", "트럭"}};
    static final String[] COMPLAINT_TYPES = {"대기 지연", "주문 취소", "물품 분실/파손", "욕설/불친절", "기타"};
    String[] login = {"0"};
    String[] account = {"", "", "", "", "0"};
    final Map<String, Integer> withdrawn = new LinkedHashMap<>();
    final List<String> checked = new ArrayList<>();                  // riders whose account was checked (244) and saved (243) for real-time transfers
    final Map<String, String[]> nearPush = new LinkedHashMap<>();
    final Map<String, String[]> board = new LinkedHashMap<>();
    final List<String[]> control = new ArrayList<>();                // location-control history rows (286)
    final Map<String, String[]> controlConfirmed = new LinkedHashMap<>(); // rider -> months confirmed (287)
    String[] riderInfo = new String[14];                             // 178 reply of the data file (3 is the rider's login id)
    String[] riderStatus = {"0", "0", "N", "", ""};                  // 144 reply fields 0-4 of the data file
    final List<String[]> messages = new ArrayList<>();               // 222 rows of the data file: no, date, kind, text
    final Map<String, String[]> companies = new LinkedHashMap<>();   // mCode -> company of its orders (138 fields 36-45 of a truck order, 227 fields 36-45)
    final Map<String, String> paid = new LinkedHashMap<>();          // order no -> 138 field 23: "5" paid by card (403, 296), "3" cash receipt (404)
    final Map<String, String> onSite = new LinkedHashMap<>();        // order no -> POS key of an order paid on site through the payment app (138 fields 53/54)
    final Map<String, String[]> approvals = new LinkedHashMap<>();   // order no -> the payment app's approval (296 fields), for its cancel (297)
    final Map<String, String[]> receipts = new LinkedHashMap<>();    // order no -> the cash-sales receipt issued (306 "N"): order no, customer type, issue type, number
    final Map<String, String[]> business = new LinkedHashMap<>();    // rider -> business info (229), 228 reply
    final Map<String, String[]> standby = new LinkedHashMap<>();     // rider + date -> stand-by point: sido, gungu, dong, x, y, wait, car
    int hopeSeq = 0;                                                 // last preferred-dispatch number (274 "I")
    final List<ServerSocket> servers = new ArrayList<>();
    final List<Client> clients = new CopyOnWriteArrayList<>();
    volatile boolean running = true;

    public static void main(String[] args) throws Exception {
        String data = args.length > 1 ? args[1] : "stubs/dispatch/orders.txt";
        DispatchServer server = new DispatchServer(data);
        if (args.length == 0 || args[0].equals("12000")) server.listenPhotos(12100); // the woori pane's photo socket
        if (args.length > 0) {
            server.listen(Integer.parseInt(args[0]));
        } else {
            server.listen(12200);
            server.listen(12000);
        }
        System.out.println("DispatchServer ready " + server.orders.size() + " orders");
    }

    public DispatchServer(String dataFile) throws IOException {
        try (BufferedReader r = Files.newBufferedReader(Paths.get(dataFile), Charset.forName("UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                String[] rest = Arrays.copyOfRange(f, 1, f.length);
                if (f[0].equals("login")) {
                    login = rest;
                } else if (f[0].equals("account")) {
                    account = rest;
                } else if (f[0].equals("control")) {
                    control.add(rest);
                } else if (f[0].equals("rider")) {
                    riderInfo = rest;
                } else if (f[0].equals("status")) {
                    riderStatus = rest;
                } else if (f[0].equals("message")) {
                    messages.add(rest);
                } else if (f[0].equals("company")) {
                    companies.put(rest[0], Arrays.copyOfRange(rest, 1, rest.length));
                } else if (f[0].equals("onsite")) {
                    onSite.put(rest[0], rest[1]);
                } else if (f[0].equals("board")) {
                    board.put(rest[0], rest);
                } else if (f[0].equals("order")) {
                    String[] o = Arrays.copyOf(rest, ORDER_FIELDS);
                    for (int i = 0; i < o.length; i++) if (o[i] == null) o[i] = "";
                    orders.put(o[F_SEQ], o);
                }
            }
        }
        Thread keepAlive = new Thread(() -> {
            while (running) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    return;
                }
                for (Client c : clients) c.send(102, 102, 0);
            }
        });
        keepAlive.setDaemon(true);
        keepAlive.start();
    }

    public void listen(int port) throws IOException {
        accept(port, s -> {
            Client c = new Client(s);
            clients.add(c);
            return c;
        });
    }

    interface Connection {
        Runnable open(Socket socket) throws IOException;
    }

    // Each connection accepted on the port runs on its own thread.
    void accept(int port, Connection connection) throws IOException {
        ServerSocket ss = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        servers.add(ss);
        new Thread(() -> {
            while (running) {
                try {
                    new Thread(connection.open(ss.accept())).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    public void stop() throws IOException {
        running = false;
        for (ServerSocket s : servers) s.close();
        for (Client c : clients) c.socket.close();
    }

    class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        String rider = "";

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (running) {
                    byte[] head = new byte[28];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    if (!new String(head, 0, 4, KSC).equals("SISD")) break;
                    h.position(4);
                    int length = h.getInt(), type = h.getInt(), command = h.getInt();
                    byte[] body = new byte[Math.max(0, length - 28)];
                    in.readFully(body);
                    String[] f = new String(body, KSC).split(FS, -1);
                    synchronized (DispatchServer.this) {
                        handle(command, f);
                    }
                }
            } catch (IOException e) {
                // client gone
            } finally {
                clients.remove(this);
            }
        }

        synchronized void send(int type, int command, int param1, String... fields) {
            StringBuilder sb = new StringBuilder();
            for (String s : fields) sb.append(s).append(FS);
            send(type, command, param1, sb.toString());
        }

        synchronized void send(int type, int command, int param1, String text) {
            byte[] body = text.getBytes(KSC);
            ByteBuffer b = ByteBuffer.allocate(28 + body.length);
            b.put("SISD".getBytes(KSC)).putInt(28 + body.length).putInt(type).putInt(command)
                    .putInt(param1).putInt(0).putInt(0).put(body);
            try {
                out.write(b.array());
                out.flush();
            } catch (IOException e) {
                clients.remove(this);
            }
        }

        String field(String[] f, int i) {
            return i < f.length ? f[i] : "";
        }

        void handle(int cmd, String[] f) {
            String seq = field(f, 0);
            String[] o = orders.get(seq);
            switch (cmd) {
                case 199: // handshake [loginId, deviceId, version, marker]
                    rider = seq;
                    send(T_OK, cmd, 0, rider);
                    break;
                case 101: case 136: case 177: case 185: case 186: case 187: { // login [loginId, "", version, login group]
                    if (!seq.isEmpty()) rider = seq;
                    String[] reply = login.clone();
                    String[] saved = regions.get(rider);
                    if (saved != null && reply.length > 22) System.arraycopy(saved, 0, reply, 11, 12); // fields 11-22
                    send(T_DATA, cmd, 0, reply);
                    break;
                }
                case 102: // GPS position, no answer
                    break;
                case 208: case 292: case 308: case 309: case 310:
                    send(T_DATA, cmd, 0, list(cmd));
                    break;
                case 222: { // messages of the data file: [no, date, read date, kind, text] each, ended by \u0019\0
                    StringBuilder sb = new StringBuilder();
                    for (String[] m : messages) sb.append(String.join(FS, field(m, 0), field(m, 1), "", field(m, 2), field(m, 3))).append(FS).append("\u0019\0");
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 311: { // bundle [mCode, ccCode, bundleNo, state]
                    StringBuilder sb = new StringBuilder();
                    for (String[] r : orders.values()) if (r[32].equals(field(f, 2))) sb.append(record(r));
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 312: { // bundle drive [bundle no, seq]: "0" while every order of the bundle is free or the rider's, else why not
                    boolean ok = !seq.isEmpty();
                    for (String[] r : orders.values()) if (r[32].equals(seq) && !free(r) && !rider.equals(riderOf.get(r[F_SEQ]))) ok = false;
                    send(T_DATA, cmd, 0, ok ? "0" : "이미 배차된 오더가 있습니다.");
                    break;
                }
                case 313: { // bundle confirm ["seq|seq|"]: each order becomes the rider's running one; "0" per order, "1" where it fails
                    List<String> results = new ArrayList<>();
                    for (String s : seq.split("\\|")) {
                        String[] r = orders.get(s);
                        boolean ok = r != null && take(r);
                        if (ok) r[F_STATE] = RUNNING;
                        results.add(ok ? "0" : "1");
                    }
                    send(T_DATA, cmd, 0, results.toArray(new String[0]));
                    break;
                }
                case 138: // detail [orderNo, ...]
                    if (o == null) send(T_ERROR, cmd, 0, "오더가 없습니다.");
                    else send(T_DATA, cmd, 0, detail(o));
                    break;
                case 145: // allocation request [seq, status, spare]: the order's detail (138) to confirm, or a refusal
                    if (o != null && take(o)) send(T_DATA, 138, 0, detail(o));
                    else send(T_ERROR, cmd, 107, "이미 배차된 오더입니다.");
                    break;
                case 227: // truck order detail [orderNo]
                    if (o == null) send(T_ERROR, cmd, 0, "오더가 없습니다.");
                    else send(T_DATA, cmd, 0, truck(o));
                    break;
                case 146: case 285: // confirm
                    if (o != null && take(o)) {
                        o[F_STATE] = RUNNING;
                        send(T_OK, cmd, 0, seq);
                    } else send(T_ERROR, cmd, 107, "오더 상태가 변경되었습니다.");
                    break;
                case 147: case 124: case 212: // allocation cancel, cancel, run cancel (212: [order no, "0"], else [order no, "7", why])
                    if (o != null && rider.equals(riderOf.get(seq)) && !o[F_STATE].equals(COMPLETED)) {
                        riderOf.remove(seq);
                        o[F_STATE] = FREE;
                        if (cmd == 212) send(T_DATA, cmd, 0, seq, "0");
                        else send(T_OK, cmd, 0, seq);
                    } else if (cmd == 212) send(T_DATA, cmd, 0, seq, "7", "취소할 수 없는 오더입니다.");
                    else send(T_ERROR, cmd, 107, "취소할 수 없는 오더입니다.");
                    break;
                case 190: case 110: // pickup (sign), completion
                    if (o != null && rider.equals(riderOf.get(seq))) {
                        o[F_STATE] = cmd == 110 ? COMPLETED : RUNNING;
                        send(T_OK, cmd, 0, seq);
                    } else send(T_ERROR, cmd, 107, "오더 상태가 변경되었습니다.");
                    break;
                case 273:
                    if (seq.equals("CHECK")) { // ["CHECK", "", seq]: "Y" while the order is free
                        String[] c = orders.get(field(f, 2));
                        send(T_DATA, cmd, 0, (c != null && free(c) ? "Y" : "N") + FS + field(f, 2) + FS + "\u0019\0");
                    } else { // the rider's preferred dispatches (274 "I"), 16 fields each, records ended by \u0019
                        StringBuilder sb = new StringBuilder();
                        for (String[] r : hopeDest.getOrDefault(rider, new ArrayList<>())) sb.append(String.join(FS, r)).append(FS).append("\u0019");
                        send(T_DATA, cmd, 0, sb.toString());
                    }
                    break;
                case 274: { // preferred dispatch [job, number, sido, gungu, dong, lon, lat, wait, amount, seqNo]: "I" registers one
                    // (number, mCode, ccCode, date, rider, time, sido, gungu, dong, ri, lon, lat, wait, state 10, amount, seqNo),
                    // "D" removes the number; "U" (an offer accepted) allocates the order of seqNo to the rider as 145 does. "OK", else "FAIL" and why
                    List<String[]> l = hopeDest.computeIfAbsent(rider, k -> new ArrayList<>());
                    if (seq.equals("I")) {
                        String now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
                        l.add(new String[]{"" + ++hopeSeq, "", field(login, 4), now.substring(0, 10), rider, now, field(f, 2), field(f, 3),
                                field(f, 4), "", field(f, 5), field(f, 6), field(f, 7), "10", field(f, 8), field(f, 9)});
                    } else if (seq.equals("D") && !l.removeIf(r -> r[0].equals(field(f, 1)))) {
                        send(T_OK, cmd, 0, "FAIL", "등록된 희망 배차가 없습니다.");
                        break;
                    } else if (seq.equals("U") && !(orders.containsKey(field(f, 9)) && take(orders.get(field(f, 9))))) {
                        send(T_OK, cmd, 0, "FAIL", "이미 배차된 오더입니다.");
                        break;
                    }
                    send(T_OK, cmd, 0, "OK");
                    break;
                }
                case 275: case 276: case 277: { // preferred-dispatch regions, records ended by \u0019: 275 sido [name, "", "", code, lat, lon],
                    // 276 gungu of [sido code] [name, "", sido code, code, "", "", lat, lon], 277 dong of [gungu code]
                    // [name, sido code, gungu code, code, "", "", lat, lon]; a code is its names ("서울 강남구"), lat/lon in degrees
                    int level = cmd - 275;
                    List<String> codes = new ArrayList<>();
                    StringBuilder sb = new StringBuilder();
                    for (String[] d : DONGS) {
                        String sido = d[0], gungu = d[0] + " " + d[1], code = level == 0 ? sido : level == 1 ? gungu : gungu + " " + d[2];
                        if (level == 1 && !sido.equals(seq) || level == 2 && !gungu.equals(seq) || codes.contains(code)) continue;
                        codes.add(code);
                        String lat = degrees(d[4]), lon = degrees(d[3]);
                        String[] r = level == 0 ? new String[]{sido, "", "", code, lat, lon}
                                : level == 1 ? new String[]{d[1], "", sido, code, "", "", lat, lon} : new String[]{d[2], sido, gungu, code, "", "", lat, lon};
                        sb.append(String.join(FS, r)).append(FS).append("\u0019");
                    }
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 291: { // day report: counts and amounts of the rider's completed orders by payment
                    int cashN = 0, creditN = 0, cash = 0, credit = 0;
                    for (String[] r : orders.values()) {
                        if (!rider.equals(riderOf.get(r[F_SEQ])) || !r[F_STATE].equals(COMPLETED)) continue;
                        if (r[19].equals("신용")) { creditN++; credit += money(r); } else { cashN++; cash += money(r); }
                    }
                    String[] d = new String[22];
                    Arrays.fill(d, "0");
                    d[0] = "" + cashN; d[1] = "" + creditN; d[2] = "" + (cashN + creditN);
                    d[3] = "" + cash; d[4] = "" + credit; d[5] = "" + (cash + credit);
                    d[12] = d[5];
                    d[16] = "";
                    d[19] = "" + (cash + credit);
                    send(T_DATA, cmd, 0, d);
                    break;
                }
                case 215: // balance [account no, holder, card no, bank, limit, balance, key (the rider code), transfer date]
                    send(T_DATA, cmd, 0, account[0], account[1], account[2], account[3], account[4], "" + balance(), field(riderInfo, 0), "");
                    break;
                case 216: case 218: { // withdraw [amount]: "5" = balance too low, "0" = requested; 218, the real-time transfer, answers the text shown
                    int amount = Integer.parseInt(seq.isEmpty() ? "0" : seq);
                    if (amount > balance() - Integer.parseInt(account[4]) - 200) send(T_DATA, cmd, 0, cmd == 216 ? "5" : "적립금이 부족합니다");
                    else {
                        withdrawn.merge(rider, amount, Integer::sum);
                        send(T_DATA, cmd, 0, cmd == 216 ? "0" : "이체 되었습니다");
                    }
                    break;
                }
                case 242: // real-time transfer [key, account no, holder]: "0000" once the rider's account is checked and saved (243), else "0" and why
                    if (checked.contains(rider)) send(T_DATA, cmd, 0, "0000");
                    else send(T_DATA, cmd, 0, "0", "계좌 실명인증이 필요합니다.");
                    break;
                case 244: // account check [key, account no, holder, "3"]: [check no (the key), "0000"] for the account of the data file, else [why, "9999"]
                    if (field(f, 1).equals(account[0]) && field(f, 2).equals(account[1])) send(T_DATA, cmd, 0, seq, "0000");
                    else send(T_DATA, cmd, 0, "계좌 정보가 맞지 않습니다.", "9999");
                    break;
                case 243: // save the check [key, account no, holder, bank, check no, "0000", ""]: "0"
                    checked.add(rider);
                    send(T_DATA, cmd, 0, "0");
                    break;
                case 217: // cancel the pending withdrawal
                    send(T_DATA, cmd, 0, withdrawn.remove(rider) != null ? "0" : "2");
                    break;
                case 178: { // rider info: the 14 fields of the data file, 3 the rider's login id
                    String[] r = filled(riderInfo, 14);
                    r[3] = rider;
                    send(T_DATA, cmd, 0, r);
                    break;
                }
                case 144: { // rider status: forced, restricted, insurance Y/N, insurance restriction, restriction code (data file), common = orders the rider holds
                    int held = 0;
                    for (String r : riderOf.values()) if (r.equals(rider)) held++;
                    String[] st = filled(riderStatus, 5);
                    send(T_DATA, cmd, 0, st[0], st[1], st[2], st[3], st[4], "" + held);
                    break;
                }
                case 228: { // business info: name, owner, number, address, business type, item, tax type, "", e-mail (empty until 229)
                    send(T_DATA, cmd, 0, business.getOrDefault(rider, filled(new String[0], 9)));
                    break;
                }
                case 229: { // save it [name, owner, number, address, business type, item, tax type, e-mail]
                    String[] b = filled(Arrays.copyOf(f, 7), 9);
                    b[8] = field(f, 7);
                    business.put(rider, b);
                    send(T_DATA, cmd, 0, "0");
                    break;
                }
                case 279: { // deposit history [start, end]: [date, day, comment, input, output, total] per completed order, then the withdrawals
                    StringBuilder sb = new StringBuilder();
                    int total = 0;
                    for (String[] r : orders.values()) {
                        if (!rider.equals(riderOf.get(r[F_SEQ])) || !r[F_STATE].equals(COMPLETED)) continue;
                        total += money(r);
                        sb.append(String.join(FS, field(f, 1), "", "오더 " + r[F_SEQ], "" + money(r), "0", "" + total)).append(FS);
                    }
                    int out = withdrawn.getOrDefault(rider, 0);
                    if (out > 0) sb.append(String.join(FS, field(f, 1), "", "출금", "0", "" + out, "" + (total - out))).append(FS);
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 318: { // performed orders [date]: [date, time, start, end, prepaid, total, customer, phone, order no] per completed order
                    StringBuilder sb = new StringBuilder();
                    for (String[] r : orders.values()) {
                        if (!rider.equals(riderOf.get(r[F_SEQ])) || !r[F_STATE].equals(COMPLETED)) continue;
                        String prepaid = r[19].equals("선불") ? "" + money(r) : "0";
                        sb.append(String.join(FS, seq, r[15], r[2], r[3], prepaid, "" + money(r), "", "", r[F_SEQ])).append(FS);
                    }
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 172: { // market board list: [seq, date, title] per post, posts joined by "##"
                    List<String> posts = new ArrayList<>();
                    for (String[] b : board.values()) posts.add(b[0] + FS + b[1] + FS + b[2]);
                    send(T_DATA, cmd, 0, String.join("##" + FS, posts));
                    break;
                }
                case 173: { // one post [seq]: [seq, title, writer, date, text]
                    String[] b = board.get(seq);
                    if (b == null) send(T_ERROR, cmd, 0, "게시물이 없습니다.");
                    else send(T_DATA, cmd, 0, b[0], b[2], b[3], b[1], b[4]);
                    break;
                }
                case 268: // near-order push flags [auto, damas, labo, van, truck, push "1"/"2"]
                    send(T_DATA, cmd, 0, nearPush.getOrDefault(rider, new String[]{"N", "N", "N", "N", "N", "2"}));
                    break;
                case 269: // save them
                    nearPush.put(rider, Arrays.copyOf(f, 6));
                    send(T_DATA, cmd, 0, "0");
                    break;
                case 286: { // location-control history [start, end yyyyMM]: [month, centre, purpose, count, time] per row, ended by \u0019\0
                    StringBuilder sb = new StringBuilder();
                    for (String[] c : controlRows(seq, field(f, 1))) sb.append(String.join(FS, c)).append(FS).append("\u0019\0");
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 287: // the rider confirms the listed months [start, end]: "00", else a code and message
                    if (controlRows(seq, field(f, 1)).isEmpty()) send(T_DATA, cmd, 0, "01", "확인할 내역이 없습니다.");
                    else {
                        controlConfirmed.put(rider, new String[]{seq, field(f, 1)});
                        send(T_DATA, cmd, 0, "00", "");
                    }
                    break;
                case 299: { // region pick [sido, gungu, step "1"/"2"/"3"]: sido, gungu or dong names, ended by \u0019\0
                    int level = "3".equals(field(f, 2)) ? 2 : "2".equals(field(f, 2)) ? 1 : 0;
                    List<String> names = new ArrayList<>();
                    for (String[] d : DONGS) {
                        if (level >= 1 && !d[0].equals(seq)) continue;
                        if (level == 2 && !d[1].equals(field(f, 1))) continue;
                        if (!names.contains(d[level])) names.add(d[level]);
                    }
                    send(T_DATA, cmd, 0, String.join(FS, names) + FS + "\u0019\0");
                    break;
                }
                case 403: case 404: case 405: { // card/cash VAN data [kind, BIN6, seq]: van code (01: VAN port 60000/50000), kind, VAT, merchant (ccCode), SMS phone, amount;
                    // the order is recorded as paid by card (403 "A", "D" cancels it) or as given a cash receipt (404)
                    String[] p = orders.get(field(f, 2));
                    if (p == null) send(T_ERROR, cmd, 0, "오더가 없습니다.");
                    else {
                        if (cmd == 403 && seq.equals("D")) paid.remove(p[F_SEQ]);
                        else if (cmd != 405) paid.put(p[F_SEQ], cmd == 403 ? "5" : "3");
                        send(T_DATA, cmd, 0, "01", seq, "" + vat(p), p[20], "", "" + money(p));
                    }
                    break;
                }
                case 180: { // register customer [name, tel, dept, manager]
                    String code = "C" + (customers.size() + 1);
                    String[] d = new String[15];
                    Arrays.fill(d, "");
                    d[0] = code; d[1] = seq; d[2] = field(f, 2); d[3] = field(f, 3); d[4] = field(f, 1);
                    d[8] = "0"; d[9] = "0"; d[11] = "0"; // no position (lon/lat) and no mileage yet
                    customers.put(code, d);
                    send(T_OK, cmd, 0, "고객이 저장되었습니다.");
                    break;
                }
                case 171: { // search customers [name, tel]: 5 fields each (code, name, tel, dept, manager)
                    StringBuilder sb = new StringBuilder();
                    for (String[] c : customers.values()) {
                        if (!c[1].contains(seq) || !c[4].contains(field(f, 1))) continue;
                        sb.append(String.join(FS, c[0], c[1], c[4], c[2], c[3])).append(FS);
                    }
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 121: { // customer detail [code]: code, name, dept, manager, tel, start, end, location, lon, lat, tel 2, mileage, sido gungu, dong, memo
                    String[] c = customers.get(seq);
                    if (c == null) send(T_ERROR, cmd, 0, "고객 정보가 없습니다.");
                    else send(T_DATA, cmd, 0, c);
                    break;
                }
                case 316: { // apply complaint ["", order no, "R", menu, wait, cancel, loss, curse, etc, etc text]
                    // kept as [order no, start, end, rider name, rider phone (login id), 5 flags, text (the etc text, else the kind's name)]
                    String no = field(f, 1);
                    String[] o2 = orders.get(no);
                    String text = field(f, 9);
                    for (int i = 0; i < 5 && text.isEmpty(); i++) if (field(f, 4 + i).equals("Y")) text = COMPLAINT_TYPES[i];
                    complaints.put(no, new String[]{no, o2 == null ? "" : o2[2], o2 == null ? "" : o2[3], field(login, 1), rider,
                            field(f, 4), field(f, 5), field(f, 6), field(f, 7), field(f, 8), text});
                    send(T_DATA, cmd, 0, "OK", "접수되었습니다.");
                    break;
                }
                case 315: { // view complaint ["GET", order no, ...]
                    String[] c = complaints.get(field(f, 1));
                    if (c == null) send(T_ERROR, cmd, 0, "민원", "접수된 민원이 없습니다.");
                    else send(T_DATA, cmd, 0, c);
                    break;
                }
                case 160: // consignment branches
                    send(T_DATA, cmd, 0, BRANCHES);
                    break;
                case 152: { // waybill of an order [order no]: one record of 11 fields, empty until saved with 154
                    String[] w = waybills.get(seq);
                    if (w == null) { w = new String[11]; Arrays.fill(w, ""); }
                    send(T_DATA, cmd, 0, String.join(FS, w) + FS + "\u0019"); // record end keeps empty fields in place
                    break;
                }
                case 154: { // save waybill [order no, invoice, sender, branch, branch, dong, sido-gungu, address, tel, detail, memo, etc]
                    String[] w = new String[11];
                    for (int i = 0; i < w.length; i++) w[i] = field(f, i + 1);
                    waybills.put(seq, w);
                    send(T_DATA, cmd, 0, "0");
                    break;
                }
                case 161: { // dong search [dong name]: 5 fields each (sido, gungu, dong, "", "")
                    StringBuilder sb = new StringBuilder();
                    for (String[] d : DONGS) if (!seq.isEmpty() && d[2].contains(seq)) sb.append(String.join(FS, d[0], d[1], d[2], "", "")).append(FS);
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 179: case 182: { // register / change an order [tel, start, dest, memo, money, sLon, sLat, dLon, dLat, (order no,) car]
                    boolean change = cmd == 182;
                    String no = change ? field(f, 9) : "R" + (riderOrders.size() + 1);
                    String[] r = riderOrders.get(no);
                    if (change && r == null) { send(T_DATA, cmd, 0, "1", "오더가 없습니다."); break; }
                    if (r == null) {
                        r = new String[15];
                        Arrays.fill(r, "");
                        r[0] = no; r[6] = "접수"; r[7] = java.time.LocalTime.now().withNano(0).toString(); r[14] = "0";
                        riderOrders.put(no, r);
                    }
                    for (int i = 0; i < 5; i++) r[1 + i] = field(f, i);
                    for (int i = 0; i < 4; i++) r[9 + i] = field(f, 5 + i);
                    r[13] = field(f, change ? 10 : 9);
                    send(T_DATA, cmd, 0, "0", no);
                    break;
                }
                case 181: { // registered orders [date]: 15 fields each
                    StringBuilder sb = new StringBuilder();
                    for (String[] r : riderOrders.values()) sb.append(String.join(FS, r)).append(FS);
                    send(T_DATA, cmd, 0, sb.toString());
                    break;
                }
                case 183: { // cancel a registered order [order no]
                    String[] r = riderOrders.get(seq);
                    if (r == null || r[6].equals("취소")) send(T_DATA, cmd, 0, "1", "취소할 수 없습니다.");
                    else { r[6] = "취소"; send(T_DATA, cmd, 0, "0", seq); }
                    break;
                }
                case 191: case 192: case 193: { // sido list; gungu list [sido, ""] (RegionActivity), or [sido] (stand-by point) as
                    // name, x, y triples; dong list [sido, gungu] (ended by \u0019)
                    boolean xy = cmd == 192 && f.length < 3;
                    List<String> names = new ArrayList<>(), out = new ArrayList<>();
                    for (String[] d : DONGS) {
                        if (cmd >= 192 && !d[0].equals(seq)) continue;
                        if (cmd == 193 && !d[1].equals(field(f, 1))) continue;
                        String name = d[cmd - 191];
                        if (names.contains(name)) continue;
                        names.add(name);
                        out.add(name);
                        if (xy) out.addAll(Arrays.asList(d[3], d[4]));
                    }
                    out.add("\u0019");
                    send(T_DATA, cmd, 0, out.toArray(new String[0]));
                    break;
                }
                case 194: // work regions: 4 x (sido, gungu, dong)
                    regions.put(rider, Arrays.copyOf(f, 12));
                    send(T_OK, cmd, 0, "0");
                    break;
                case 296: { // NICE AppPOS [mCode, ccCode, order no, "101", kind, card no, kind, oid, approval no, amount, "", rider, "", date]
                    send(T_OK, cmd, 0, "0");
                    String[] p = orders.get(field(f, 2));
                    if (p != null && !field(f, 8).isEmpty()) { // the result the payment app gave: paid by card; the order as it stands now, ended by \u0019\0
                        paid.put(p[F_SEQ], "5");
                        approvals.put(p[F_SEQ], f);
                        send(T_DATA, 298, 0, p[F_STATE] + FS + p[F_SEQ] + FS + "\u0019\0");
                    }
                    break;
                }
                case 295: { // payment-app approval info ["101", POS key, ccCode]: [vanId (the POS key), oid (the order no)] of the order paid on site with that key
                    String no = "";
                    for (Map.Entry<String, String> e : onSite.entrySet()) if (e.getValue().equals(field(f, 1))) no = e.getKey();
                    send(T_DATA, cmd, 0, field(f, 1), no);
                    break;
                }
                case 297: { // its cancel info [POS key, ccCode, order no, "101"]: approval no, date, VAN code, oid, vanId, amount of the approval (296)
                    String[] a = filled(approvals.getOrDefault(field(f, 2), new String[0]), 14);
                    send(T_DATA, cmd, 0, a[8], a[13], a[3], a[7], seq, a[9]);
                    break;
                }
                case 307: // cash-sales receipt issued? [order no]: "0" alone when not, else the receipt (306 "N")
                    if (receipts.containsKey(seq)) send(T_DATA, cmd, 0, receipts.get(seq));
                    else send(T_DATA, cmd, 0, "0");
                    break;
                case 306: // cash-sales receipt [order no, customer type, issue type, number, "Y" request / "N" issue]: the request gets
                    // the order's record (order no, start, end, money, VAT, state); the issue is recorded and answered "0"
                    if (o == null) send(T_ERROR, cmd, 0, "현금영수증", "오더가 없습니다.");
                    else if (field(f, 4).equals("Y")) send(T_DATA, cmd, 0, seq, o[2], o[3], "" + money(o), "" + vat(o), o[F_STATE]);
                    else {
                        receipts.put(seq, Arrays.copyOf(f, 4));
                        send(T_DATA, cmd, 0, "0");
                    }
                    break;
                case 202: { // car types: code, name pairs
                    List<String> types = new ArrayList<>();
                    for (String[] c : CAR_TYPES) types.addAll(Arrays.asList(c));
                    send(T_DATA, cmd, 0, types.toArray(new String[0]));
                    break;
                }
                case 249: case 253: case 255: { // stand-by point of a date [yyyyMMdd]: 249 its number (the date), 253/255 sido, gungu, dong, x, y, wait; empty when none
                    String[] p = standby.get(rider + seq);
                    if (p == null) send(T_DATA, cmd, 0, "");
                    else if (cmd == 249) send(T_DATA, cmd, 0, seq);
                    else send(T_DATA, cmd, 0, Arrays.copyOf(p, 6));
                    break;
                }
                case 248: case 250: { // report today's stand-by point [phone, call type, car, sido, gungu, dong, x, y, wait] / change one
                    // [date, phone, call type, car, sido, gungu, dong, x, y, wait]: "OK", else "FAIL" and why
                    int at = cmd == 250 ? 1 : 0;
                    String key = rider + (cmd == 250 ? seq : java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
                    if (standby.containsKey(key) == (cmd == 248)) {
                        send(T_DATA, cmd, 0, "FAIL", cmd == 248 ? "오늘 보고한 하차지가 있습니다." : "보고한 하차지가 없습니다.");
                        break;
                    }
                    standby.put(key, new String[]{field(f, at + 3), field(f, at + 4), field(f, at + 5), field(f, at + 6), field(f, at + 7), field(f, at + 8), field(f, at + 2)});
                    send(T_DATA, cmd, 0, "OK");
                    break;
                }
                case 254: // cancel the stand-by point of a date [yyyyMMdd]
                    if (standby.remove(rider + seq) != null) send(T_DATA, cmd, 0, "OK");
                    else send(T_DATA, cmd, 0, "FAIL", "취소할 하차지가 없습니다.");
                    break;
                case 400: // signature upload [file name]: ready, the client sends the bytes with 401
                case 401: // signature bytes (binary body): received
                    send(T_OK, 401, 0, "0");
                    break;
                case 402: // end of the signature: saved
                    send(T_OK, 402, 0, "0");
                    break;
                default:
                    send(T_OK, cmd, 0, "0");
            }
        }

        int balance() {
            int sum = 0;
            for (String[] r : orders.values()) if (rider.equals(riderOf.get(r[F_SEQ])) && r[F_STATE].equals(COMPLETED)) sum += money(r);
            return sum - withdrawn.getOrDefault(rider, 0);
        }

        // control rows whose month ("yyyy.MM") lies in [start, end] ("yyyyMM")
        List<String[]> controlRows(String start, String end) {
            List<String[]> rows = new ArrayList<>();
            for (String[] c : control) {
                String month = c[0].replace(".", "");
                if (month.compareTo(start) >= 0 && month.compareTo(end) <= 0) rows.add(c);
            }
            return rows;
        }

        boolean free(String[] o) {
            return !riderOf.containsKey(o[F_SEQ]) && o[F_STATE].equals(FREE);
        }

        // Gives a free order to this rider; true also when it is already the rider's.
        boolean take(String[] o) {
            if (rider.equals(riderOf.get(o[F_SEQ]))) return true;
            if (!free(o)) return false;
            riderOf.put(o[F_SEQ], rider);
            o[F_STATE] = ALLOCATED;
            return true;
        }

        // 208 free orders, 292 the rider's running ones, 308 completed, 309 all of the rider's, 310 free + the rider's
        String list(int cmd) {
            StringBuilder sb = new StringBuilder();
            for (String[] o : orders.values()) {
                boolean mine = rider.equals(riderOf.get(o[F_SEQ]));
                boolean in;
                switch (cmd) {
                    case 208: in = free(o); break;
                    case 292: in = mine && !o[F_STATE].equals(COMPLETED); break;
                    case 308: in = mine && o[F_STATE].equals(COMPLETED); break;
                    case 309: in = mine; break;
                    default: in = mine || free(o);
                }
                if (in) sb.append(record(o));
            }
            return sb.toString();
        }
    }

    // ---- the woori pane's photo socket (app.net.SocketClient, port 12100)

    final Map<String, byte[]> photos = new LinkedHashMap<>(); // order no -> the JPEG the rider sent

    public void listenPhotos(int port) throws IOException {
        accept(port, PhotoClient::new);
    }

    class PhotoClient implements Runnable {
        final Socket socket;
        byte[] pending = new byte[0]; // the 351 bytes until 353 names their order

        PhotoClient(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
                OutputStream out = s.getOutputStream();
                while (running) {
                    byte[] head = new byte[28];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    h.position(4);
                    int length = h.getInt(), type = h.getInt(), command = h.getInt();
                    byte[] body = new byte[Math.max(0, length - 28)];
                    in.readFully(body);
                    String reply;
                    synchronized (DispatchServer.this) {
                        reply = handle(command, body);
                    }
                    byte[] r = reply.getBytes(KSC);
                    ByteBuffer b = ByteBuffer.allocate(28 + r.length);
                    b.put("XPKT".getBytes(KSC)).putInt(28 + r.length).putInt(T_OK).putInt(command)
                            .putInt(0).putInt(0).putInt(0).put(r);
                    out.write(b.array());
                    out.flush();
                }
            } catch (IOException e) {
                // client gone
            }
        }

        String handle(int cmd, byte[] body) {
            switch (cmd) {
                case 354: { // [order no, 10 bytes NUL-padded][file name, 20 bytes][JPEG][1 byte]
                    if (body.length < 31) return "1" + FS;
                    photos.put(new String(body, 0, 10, KSC).trim(), Arrays.copyOfRange(body, 30, body.length - 1));
                    return "0" + FS;
                }
                case 351: // the JPEG
                    pending = body;
                    return "";
                case 353: { // [order no, file name]
                    String[] f = new String(body, KSC).split(FS, -1);
                    photos.put(f[0], pending);
                    return "0" + FS;
                }
                default: // 352 end of the bytes
                    return "";
            }
        }
    }

    static int money(String[] o) {
        try {
            return Integer.parseInt(o[5]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String record(String[] o) {
        StringBuilder sb = new StringBuilder();
        for (String s : o) sb.append(s).append(FS);
        return sb.toString();
    }

    // 138 reply (korea-details A3) built from the order record; a truck order carries its company in 36-45 (CompInfoActivity)
    String[] detail(String[] o) {
        String[] d = new String[DETAIL_FIELDS];
        Arrays.fill(d, "");
        d[0] = o[F_SEQ];
        d[1] = o[F_STATE];
        d[2] = o[20];
        d[3] = o[1];
        d[4] = o[18];
        d[7] = o[19];
        d[8] = o[5];
        d[13] = o[9];
        d[14] = o[2];
        d[16] = o[10];
        d[17] = o[3];
        d[25] = o[14];
        d[33] = o[20];
        d[34] = o[29];
        d[35] = o[30];
        d[36] = o[27];
        d[37] = o[28];
        d[56] = o[32];
        String[] company = filled(companies.getOrDefault(o[33], new String[0]), 10); // reg no, name, owner, address, item, type, tel, fax, main tel, centre
        d[23] = paid.getOrDefault(o[F_SEQ], "0");
        d[24] = company[6];
        d[29] = o[12];
        if (o[13].equals("Y")) System.arraycopy(company, 0, d, 36, 10);
        d[48] = "" + vat(o);
        if (onSite.containsKey(o[F_SEQ])) {
            d[51] = o[5]; // the charge the payment app takes
            d[53] = "Y";
            d[54] = onSite.get(o[F_SEQ]);
        }
        return d;
    }

    // 227 reply, the truck record woori's OrderDetailTruckActivity.showOrderDetail reads, built from the order record:
    // 0 order no, 2 state text, 5 car type, 6 car kind, 8 goods, 12 payment, 13 fare, 14 car fee, 19/23 start/end,
    // 21/22 and 26/27 start/end lon/lat, 33 ccCode, 36-45 the company (as 138's, CompInfoActivity; 37 its name in the header),
    // 49 tax invoice, 55 fixed fee, 71 mCode; the flags (58-66, 68, 70, 74 = second to last: call popups) stay off
    String[] truck(String[] o) {
        String[] d = new String[TRUCK_FIELDS];
        Arrays.fill(d, "");
        d[0] = o[F_SEQ];
        d[2] = o[F_STATE].equals(ALLOCATED) ? "배차" : o[F_STATE].equals(RUNNING) ? "운행" : o[F_STATE].equals(COMPLETED) ? "완료" : "접수";
        d[5] = o[18];
        d[6] = o[4];
        d[8] = o[14];
        d[12] = o[19];
        d[13] = o[5];
        d[14] = o[16];
        d[19] = o[9] + " " + o[2];
        d[21] = o[29];
        d[22] = o[30];
        d[23] = o[10] + " " + o[3];
        d[26] = o[27];
        d[27] = o[28];
        d[33] = o[20];
        System.arraycopy(filled(companies.getOrDefault(o[33], new String[0]), 10), 0, d, 36, 10);
        d[49] = o[12];
        d[55] = o[22];
        d[71] = o[33];
        return d;
    }

    // VAT of a tax-invoice order (field 12 "Y"): a tenth of the fare
    static int vat(String[] o) {
        return o[12].equals("Y") ? money(o) / 10 : 0;
    }

    static String degrees(String xy) {
        return String.format(java.util.Locale.ROOT, "%.6f", Integer.parseInt(xy) / 360000.0);
    }

    // a copy of n fields, missing ones empty
    static String[] filled(String[] a, int n) {
        String[] r = Arrays.copyOf(a, n);
        for (int i = 0; i < n; i++) if (r[i] == null) r[i] = "";
        return r;
    }
}
