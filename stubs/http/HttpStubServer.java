/*
 * HttpStubServer: a stand-in for the HTTP services the app calls, on loopback only.
 *
 * The real servers (the Logiall pickup-order platform, the rider promotion server, the tax office's
 * business-number check, the map services for address lookup and reverse geocoding, the ad server
 * and the notice server) are not rebuilt. It also serves the terms/rules/member pages and the map
 * downloads the settings screens open (/agreement/, /updateInfo/, /popup/, .apk). This plain JDK server (com.sun.net.httpserver) answers
 * the calls of the app's clients (api.ApiClient, app.base.NoticeClient and
 * pririmex.{korea,woori}.service.retrofit.*) with the JSON shapes their models read, from the data
 * it holds below, and changes that data as requests ask (a status set by setStatus is the status
 * orderDetail then returns).
 *
 * The app finds it through one setting, the system property api.base.url (api.ApiConfig), by
 * default http://127.0.0.1:18080/.
 *
 * Run:   java stubs/http/HttpStubServer.java [port]      (default port 18080)
 * Tests: new HttpStubServer(0).start() ... stop()
 */
package stubs.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

public final class HttpStubServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;

    /** Logiall orders by serial (isSerial). */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Card payments of each order, by serial. */
    public final Map<String, List<Map<String, Object>>> payments = new LinkedHashMap<>();
    /** Card requests registered by cardBefore. */
    public final List<Map<String, Object>> cardRequests = new ArrayList<>();
    /** Business registrations by number (b_no). */
    public final Map<String, Map<String, Object>> businesses = new LinkedHashMap<>();
    /** Promotions: the header and the change/transfer lists. */
    public final Map<String, Object> promotionHeader = new LinkedHashMap<>();
    public final List<Map<String, Object>> promotions = new ArrayList<>();
    /** User codes that applied for the promotion. */
    public final Set<String> promotionApplicants = new LinkedHashSet<>();
    /** Regions known to the map services: sido, gungu, dong, lot, lat, lon. */
    public final List<Object[]> regions = new ArrayList<>();
    /** Ads with their slot (position) and the orders placed from them. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    public final List<Map<String, Object>> adOrders = new ArrayList<>();
    /** Notices. */
    public final List<Map<String, Object>> notices = new ArrayList<>();

    public HttpStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        seed();
        route("/logiall/orderDetail", (req, q) -> orderDetail(req));
        route("/logiall/setStatus", (req, q) -> setStatus(req));
        route("/logiall/setCookTime", (req, q) -> setCookTime(req));
        route("/logiall/cardHistory", (req, q) -> cardHistory(req));
        route("/logiall/cardBefore", (req, q) -> cardBefore(req));
        route("/logiall/cardDivideBefore", (req, q) -> cardDivideBefore(req));
        route("/promotion/header", (req, q) -> promotionHeader);
        route("/promotion/list", (req, q) -> promotionList());
        route("/promotion/apply", (req, q) -> promotionApply(req));
        route("/nts-businessman/v1/status", (req, q) -> businessStatus(req));
        route("/dawul/reverse", (req, q) -> dawulReverse(q));
        route("/maps/api/geocode/json", (req, q) -> geocode(q));
        route("/ads/list", (req, q) -> adList(req));
        route("/ads/order", (req, q) -> adOrder(req));
        route("/notices", (req, q) -> notices);
        server.createContext("/ads/img/", this::image);
        server.createContext("/promotion/", this::promotionPage);
        for (String pages : new String[]{"/agreement/", "/updateInfo/", "/popup/", "/ShopnaviMap/", "/iNaviSolution/"}) {
            server.createContext(pages, this::page);
        }
    }

    public HttpStubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's setting (api.base.url) takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        HttpStubServer stub = new HttpStubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("HttpStubServer listening on " + stub.baseUrl());
    }

    // ---------------------------------------------------------------- data

    private void seed() {
        orders.put("1001", order("1001", "C01", "04", "12,500", "0"));
        orders.put("1002", order("1002", "C01", "88", "30,000", "3000"));
        payments.put("1001", new ArrayList<>());
        List<Map<String, Object>> paid = new ArrayList<>();
        paid.add(payment(1, "1", "10000", "30012345", "1234567", "1002-1"));
        payments.put("1002", paid);

        businesses.put("1234567890", business("1234567890", "계속사업자", "01", "부가가치세 일반과세자", "01", ""));
        businesses.put("1112233333", business("1112233333", "폐업자", "03", "부가가치세 간이과세자", "02", "20240131"));

        promotionHeader.put("isEnable", true);
        promotionHeader.put("signature", "1");
        promotionHeader.put("title", "라이더 프로모션");
        promotionHeader.put("agree", "프로모션 참여에 동의합니다.");
        promotionHeader.put("detailTitle", "프로모션 안내");
        promotions.add(promotion("transfer", "promotion/transfer_a_banner.png", 2, "promotion/transfer_a.png", 1));
        promotions.add(promotion("transfer", "promotion/transfer_b_banner.png", 1, "promotion/transfer_b.png", 2));
        promotions.add(promotion("change", "promotion/change_a_banner.png", 1, "promotion/change_a.png", 3));

        regions.add(new Object[]{"서울특별시", "중구", "태평로1가", "31", 37.5663, 126.9779});
        regions.add(new Object[]{"서울특별시", "강남구", "역삼동", "737", 37.5006, 127.0364});
        regions.add(new Object[]{"부산광역시", "해운대구", "우동", "1411", 35.1631, 129.1635});

        ads.add(ad("1", 24, "전체"));
        ads.add(ad("2", 25, "전체"));
        ads.add(ad("3", 36, "전체"));
        ads.add(ad("4", 21, "A그룹,B그룹"));
        ads.add(ad("5", 22, "전체"));

        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("seq", 1);
        notice.put("title", "서비스 점검 안내");
        notice.put("content", "12월 20일 02:00~04:00 서비스 점검이 있습니다.");
        notice.put("date", "2026-12-15");
        notices.add(notice);
    }

    private static Map<String, Object> order(String serial, String ccCode, String state, String foodPay, String cupAmount) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("serial", serial);
        o.put("ccCode", ccCode);
        o.put("mCode", "");
        o.put("fromName", "한빛식당");
        o.put("fromTel", "0212345678");
        o.put("fromSido", "서울");
        o.put("fromGugun", "중구");
        o.put("fromDong", "태평로1가");
        o.put("fromAddress", "서울 중구 태평로1가 31");
        o.put("fromLat", "37.5663");
        o.put("fromLon", "126.9779");
        o.put("toSido", "서울");
        o.put("toGugun", "강남구");
        o.put("toDong", "역삼동");
        o.put("toAddress", "서울 강남구 역삼동 737");
        o.put("toLat", "37.5006");
        o.put("toLon", "127.0364");
        o.put("toTel", "01012345678");
        o.put("memo", "문 앞에 놓아 주세요");
        o.put("orderDate", "2026-12-16 08:00:00");
        o.put("payGbn", "1");
        o.put("payGbnText", "카드");
        o.put("foodPay", foodPay);
        o.put("totalCost", foodPay);
        o.put("cupAmount", cupAmount);
        o.put("cardResultGbn", "");
        o.put("vanCd", "NICE");
        o.put("catId", "1234567");
        o.put("cookTime", "");
        o.put("orderState", state);
        o.put("orderStateText", stateText(state));
        return o;
    }

    private static String stateText(String state) {
        switch (state) {
            case "04": return "배차완료";
            case "06": case "88": return "픽업완료";
            case "08": return "인계완료";
            case "30": return "완료";
            case "98": return "기타";
            default: return state;
        }
    }

    /** A card payment; sid is the terminal (the order's catId), preCardOrderNo the request (reqNo) the payment app was given. */
    private static Map<String, Object> payment(int seq, String divSeq, String amt, String appNo, String sid, String preCardOrderNo) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("seq", String.valueOf(seq));
        p.put("divSeq", divSeq);
        p.put("amt", amt);
        p.put("appNo", appNo);
        p.put("vanCd", "NICE");
        p.put("cardNo", "9410-****-****-1234");
        p.put("cardKind", "신용");
        p.put("cancelYn", "N");
        p.put("orgAppYmd", "20261216");
        p.put("sid", sid);
        p.put("preCardOrderNo", preCardOrderNo);
        return p;
    }

    private static Map<String, Object> business(String no, String status, String statusCode, String taxType, String taxTypeCode, String endDate) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("b_no", no);
        b.put("b_stt", status);
        b.put("b_stt_cd", statusCode);
        b.put("tax_type", taxType);
        b.put("tax_type_cd", taxTypeCode);
        b.put("end_dt", endDate);
        b.put("utcc_yn", "N");
        b.put("tax_type_change_dt", "");
        b.put("invoice_apply_dt", "");
        return b;
    }

    /** banner: the path of the list's banner image (PromotionAdapter loads it under the base URL); detail: the detail image. */
    private static Map<String, Object> promotion(String kind, String banner, int priority, String detail, int id) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("kind", kind);
        p.put("promotion", banner);
        p.put("priority", priority);
        p.put("detail", detail);
        p.put("id", id);
        return p;
    }

    private static Map<String, Object> ad(String seq, int position, String groups) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("seq", seq);
        a.put("position", position);
        a.put("targetGroups", groups);
        return a;
    }

    // ---------------------------------------------------------------- Logiall

    private static Map<String, Object> result(String code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private synchronized Object orderDetail(Map<String, Object> req) {
        Map<String, Object> order = orders.get(str(req.get("isSerial")));
        if (order == null) {
            return result("E", "주문을 찾을 수 없습니다: " + req.get("isSerial"));
        }
        Map<String, Object> r = result("S", "");
        r.put("result", order);
        return r;
    }

    private synchronized Object setStatus(Map<String, Object> req) {
        Map<String, Object> order = orders.get(str(req.get("isSerial")));
        if (order == null) {
            return result("9001", "주문을 찾을 수 없습니다: " + req.get("isSerial"));
        }
        String state = str(req.get("orderState"));
        order.put("orderState", state);
        order.put("orderStateText", stateText(state));
        order.put("driverName", str(req.get("riderName")));
        order.put("driverTel", str(req.get("riderTelNo")));
        return result("1000", "OK");
    }

    private synchronized Object setCookTime(Map<String, Object> req) {
        Map<String, Object> order = orders.get(str(req.get("isSerial")));
        if (order == null) {
            return result("9001", "주문을 찾을 수 없습니다: " + req.get("isSerial"));
        }
        order.put("cookTime", str(req.get("cookTime")));
        return result("1000", "OK");
    }

    private synchronized Object cardHistory(Map<String, Object> req) {
        List<Map<String, Object>> list = payments.get(str(req.get("isSerial")));
        if (list == null) {
            return result("2001", "주문을 찾을 수 없습니다: " + req.get("isSerial"));
        }
        // "Y": approved payments only; otherwise every payment of the order.
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : list) {
            if (!"Y".equals(req.get("cardGbn")) || "N".equals(p.get("cancelYn"))) {
                rows.add(p);
            }
        }
        Map<String, Object> r = result("1000", "OK");
        r.put("resultList", rows);
        return r;
    }

    private static int amount(Object s) {
        try {
            return Integer.parseInt(str(s).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int paidAmount(String serial) {
        int paid = 0;
        for (Map<String, Object> p : payments.get(serial)) {
            if ("N".equals(p.get("cancelYn"))) {
                paid += amount(p.get("amt"));
            }
        }
        return paid;
    }

    /** Registers a card request (jobGbn "Y" payment, "N" receipt) for the payment app. */
    private synchronized Object cardBefore(Map<String, Object> req) {
        String serial = str(req.get("isSerial"));
        Map<String, Object> order = orders.get(serial);
        if (order == null) {
            return result("2001", "주문을 찾을 수 없습니다: " + serial);
        }
        int remain = amount(order.get("foodPay")) - paidAmount(serial);
        if ("Y".equals(req.get("jobGbn")) && amount(req.get("payAmt")) > remain) {
            return result("2002", "결제 가능 금액을 초과했습니다. 남은 금액: " + remain);
        }
        Map<String, Object> cr = new LinkedHashMap<>(req);
        cr.put("reqNo", String.valueOf(cardRequests.size() + 1));
        cardRequests.add(cr);

        Map<String, Object> b = new LinkedHashMap<>();
        b.put("rtnValue", "0000");
        b.put("appType", "APPPOS");
        b.put("okAbleAmt", String.valueOf(remain));
        b.put("reqNo", cr.get("reqNo"));
        b.put("catId", order.get("catId"));
        b.put("regNo", "1234567890");
        b.put("okCnt", String.valueOf(payments.get(serial).size()));
        b.put("maxDivSeq", String.valueOf(payments.get(serial).size()));
        b.put("cancelCnt", "0");
        b.put("orderDate", order.get("orderDate"));
        Map<String, Object> r = result("1000", "OK");
        List<Object> rows = new ArrayList<>();
        rows.add(b);
        r.put("resultList", rows);
        return r;
    }

    private synchronized Object cardDivideBefore(Map<String, Object> req) {
        String serial = str(req.get("isSerial"));
        Map<String, Object> order = orders.get(serial);
        if (order == null) {
            return result("2001", "주문을 찾을 수 없습니다: " + serial);
        }
        List<Object> approvals = new ArrayList<>();
        for (Map<String, Object> p : payments.get(serial)) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("divSeq", p.get("divSeq"));
            a.put("seqNo", p.get("seq"));
            a.put("appNo", p.get("appNo"));
            a.put("cardNo", p.get("cardNo"));
            a.put("vanCd", p.get("vanCd"));
            a.put("cardApprovedAmount", p.get("amt"));
            a.put("cardApprovalGbn", "Y".equals(p.get("cancelYn")) ? "취소" : "승인");
            approvals.add(a);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rtnValue", "0000");
        d.put("foodAmt", order.get("foodPay"));
        d.put("totalPaymentAmt", String.valueOf(paidAmount(serial)));
        d.put("cupAmount", order.get("cupAmount"));
        d.put("cardAprvList", approvals);
        Map<String, Object> r = result("1000", "OK");
        List<Object> rows = new ArrayList<>();
        rows.add(d);
        r.put("resultList", rows);
        return r;
    }

    // ---------------------------------------------------------------- promotions

    private synchronized Object promotionList() {
        Map<String, Object> r = new LinkedHashMap<>();
        List<Object> change = new ArrayList<>();
        List<Object> transfer = new ArrayList<>();
        for (Map<String, Object> p : promotions) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("promotion", p.get("promotion"));
            item.put("priority", p.get("priority"));
            item.put("detail", p.get("detail"));
            item.put("gateUrl", baseUrl() + "promotion/gate/" + p.get("id"));
            ("change".equals(p.get("kind")) ? change : transfer).add(item);
        }
        r.put("change", change);
        r.put("transfer", transfer);
        return r;
    }

    private synchronized Object promotionApply(Map<String, Object> req) {
        String user = str(req.get("userCode"));
        if (user.isEmpty()) {
            return result("9001", "사용자 코드가 없습니다.");
        }
        if (!promotionApplicants.add(user)) {
            return result("0001", "이미 신청하셨습니다.");
        }
        return result("0000", "신청되었습니다.");
    }

    // ---------------------------------------------------------------- business check

    private synchronized Object businessStatus(Map<String, Object> req) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (!(req.get("b_no") instanceof List)) {
            r.put("status_code", "BAD_JSON_REQUEST");
            return r;
        }
        List<Object> data = new ArrayList<>();
        int match = 0;
        for (Object no : (List<?>) req.get("b_no")) {
            Map<String, Object> b = businesses.get(str(no).replace("-", ""));
            if (b != null) {
                match++;
                data.add(b);
            } else {
                Map<String, Object> unknown = new LinkedHashMap<>();
                unknown.put("b_no", str(no));
                unknown.put("b_stt", "");
                unknown.put("b_stt_cd", "");
                unknown.put("tax_type", "국세청에 등록되지 않은 사업자등록번호입니다.");
                data.add(unknown);
            }
        }
        r.put("status_code", "OK");
        r.put("request_cnt", String.valueOf(data.size()));
        r.put("match_cnt", String.valueOf(match));
        r.put("data", data);
        return r;
    }

    // ---------------------------------------------------------------- map services

    /** The region nearest to lat/lon within half a degree, or null. */
    private Object[] region(double lat, double lon) {
        Object[] best = null;
        double bestDist = 0.25;
        for (Object[] r : regions) {
            double d = Math.pow((Double) r[4] - lat, 2) + Math.pow((Double) r[5] - lon, 2);
            if (d < bestDist) {
                bestDist = d;
                best = r;
            }
        }
        return best;
    }

    private static double[] latLon(String s) {
        String[] p = s.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Dawul reverse geocoding: json = LocationRequest, body.point = "lat,lon". */
    private synchronized Object dawulReverse(Map<String, String> q) {
        Map<String, Object> req = asMap(parse(q.getOrDefault("json", "{}")));
        Map<String, Object> reqHeader = asMap(req.get("header"));
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("format", "JSON");
        header.put("key", reqHeader.get("key"));
        header.put("serviceName", reqHeader.get("serviceName"));
        Map<String, Object> body = new LinkedHashMap<>();
        Object[] region = null;
        try {
            double[] p = latLon(str(asMap(req.get("body")).get("point")));
            region = region(p[0], p[1]);
        } catch (RuntimeException e) {
            header.put("result", "BAD_POINT");
        }
        if (region != null) {
            Map<String, Object> props = new LinkedHashMap<>();
            props.put("pnuname", region[0] + " " + region[1] + " " + region[2]);
            props.put("hpnuname", region[0] + " " + region[1] + " " + region[2] + " " + region[3]);
            Map<String, Object> feature = new LinkedHashMap<>();
            feature.put("type", "Feature");
            feature.put("properties", props);
            List<Object> features = new ArrayList<>();
            features.add(feature);
            Map<String, Object> geojson = new LinkedHashMap<>();
            geojson.put("type", "FeatureCollection");
            geojson.put("features", features);
            body.put("geojson", geojson);
            header.put("result", "OK");
        } else {
            header.putIfAbsent("result", "NO_RESULT");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("header", header);
        r.put("body", body);
        return r;
    }

    /** Reverse geocoding: latlng = "lat,lng". */
    private synchronized Object geocode(Map<String, String> q) {
        // Only the three seeded regions can answer here. A latlng within half a degree of one of
        // them (squared distance under 0.25) gives a single result that holds nothing but
        // formatted_address, and any point farther away gives ZERO_RESULTS. No key is checked. The
        // Google Geocoding API this imitates needs a key (REQUEST_DENIED without one) and usually
        // returns several results, each also carrying address_components, geometry and place_id.
        Map<String, Object> r = new LinkedHashMap<>();
        List<Object> results = new ArrayList<>();
        try {
            double[] p = latLon(q.getOrDefault("latlng", ""));
            Object[] region = region(p[0], p[1]);
            if (region != null) {
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("formatted_address", "대한민국 " + region[0] + " " + region[1] + " " + region[2] + " " + region[3]);
                results.add(res);
            }
            r.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        } catch (RuntimeException e) {
            r.put("status", "INVALID_REQUEST");
        }
        r.put("results", results);
        return r;
    }

    // ---------------------------------------------------------------- ads

    private synchronized Object adList(Map<String, Object> req) {
        if (amount(req.get("type")) != 3) {
            return result("1", "지원하지 않는 요청입니다: " + req.get("type"));
        }
        int slot = amount(req.get("count"));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> a : ads) {
            if (((Number) a.get("position")).intValue() == slot) {
                Map<String, Object> item = new LinkedHashMap<>(a);
                item.remove("position");
                item.put("imageUrl", baseUrl() + "ads/img/" + a.get("seq") + ".png");
                items.add(item);
            }
        }
        Map<String, Object> r = result("0", "");
        r.put("items", items);
        return r;
    }

    private synchronized Object adOrder(Map<String, Object> req) {
        String seq = str(req.get("seq"));
        for (Map<String, Object> a : ads) {
            if (a.get("seq").equals(seq)) {
                adOrders.add(new LinkedHashMap<>(req));
                return result("0", "");
            }
        }
        return result("1", "광고를 찾을 수 없습니다: " + seq);
    }

    /** Promotion images (banner and detail, e.g. promotion/change_a.png) and the gate page each item opens. */
    private void promotionPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith(".png")) {
            image(ex);
        } else if (path.startsWith("/promotion/gate/")) {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            send(ex, 200, ("<html><body><h1>프로모션 " + path.substring(16) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "{}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Terms, rules and member pages (a page naming the path and the posted bytes) and the map/plugin downloads (.apk: placeholder bytes). */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith(".apk")) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(ex, 200, ("stand-in " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        int posted = ex.getRequestBody().readAllBytes().length;
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        send(ex, 200, ("<html><body><h1>" + path + "</h1><p>" + posted + " bytes posted</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A plain banner image. */
    private void image(HttpExchange ex) throws IOException {
        BufferedImage img = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F51B5));
        g.fillRect(0, 0, 320, 100);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, 200, png.toByteArray());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void route(String path, BiFunction<Map<String, Object>, Map<String, String>, Object> handler) {
        server.createContext(path, ex -> {
            try {
                if (!ex.getRequestURI().getPath().equals(path)) {
                    send(ex, 404, "{}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> req = body.isBlank() ? new LinkedHashMap<>() : asMap(parse(body));
                Object res = handler.apply(req, query(ex.getRequestURI().getRawQuery()));
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                send(ex, 200, write(res).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                send(ex, 400, write(result("400", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- minimal JSON

    static Object parse(String s) {
        int[] pos = {0};
        Object v = value(s, pos);
        skip(s, pos);
        if (pos[0] != s.length()) {
            throw new IllegalArgumentException("trailing JSON at " + pos[0]);
        }
        return v;
    }

    private static void skip(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
    }

    private static Object value(String s, int[] pos) {
        skip(s, pos);
        if (pos[0] >= s.length()) {
            throw new IllegalArgumentException("unexpected end of JSON");
        }
        char c = s.charAt(pos[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            pos[0]++;
            skip(s, pos);
            if (s.charAt(pos[0]) == '}') {
                pos[0]++;
                return m;
            }
            while (true) {
                skip(s, pos);
                String key = (String) value(s, pos);
                skip(s, pos);
                expect(s, pos, ':');
                m.put(key, value(s, pos));
                skip(s, pos);
                if (s.charAt(pos[0]) == ',') {
                    pos[0]++;
                } else {
                    expect(s, pos, '}');
                    return m;
                }
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            pos[0]++;
            skip(s, pos);
            if (s.charAt(pos[0]) == ']') {
                pos[0]++;
                return l;
            }
            while (true) {
                l.add(value(s, pos));
                skip(s, pos);
                if (s.charAt(pos[0]) == ',') {
                    pos[0]++;
                } else {
                    expect(s, pos, ']');
                    return l;
                }
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            pos[0]++;
            while (s.charAt(pos[0]) != '"') {
                char ch = s.charAt(pos[0]++);
                if (ch == '\\') {
                    char e = s.charAt(pos[0]++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16)); pos[0] += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(ch);
                }
            }
            pos[0]++;
            return sb.toString();
        }
        for (String lit : new String[]{"true", "false", "null"}) {
            if (s.startsWith(lit, pos[0])) {
                pos[0] += lit.length();
                return lit.equals("null") ? null : Boolean.valueOf(lit);
            }
        }
        int start = pos[0];
        while (pos[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos[0])) >= 0) {
            pos[0]++;
        }
        if (start == pos[0]) {
            throw new IllegalArgumentException("bad JSON at " + start);
        }
        return Double.valueOf(s.substring(start, pos[0]));
    }

    private static void expect(String s, int[] pos, char c) {
        if (s.charAt(pos[0]) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + pos[0]);
        }
        pos[0]++;
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    private static void write(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object v : (List<?>) o) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(v, sb);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(str(o));
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
