/*
 * End-to-end tests of the korea pane. Each test opens MainActivity logged in against
 * DispatchStandIn and reaches a screen the way a rider would. Each next screen is built from the
 * intent the previous one started, and the test checks what the server's replies put on it. The
 * pane's controller is kept in a field so the After method can pause, stop and destroy it; screens
 * a test builds itself are left to that test. Static helpers poll for started intents, catch
 * broadcast replies, read or confirm the latest alert dialog, tap rows and spinner items, and read
 * text views. acceptedPush and reopened chain several screens for tests that start from a running
 * or a completed order.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.StubHttp;
import app.flags.AppGlobals;
import app.net2.ResponsePacket;
import pririmex.split.quick.PaymentResultTest;
import pririmex.split.quick.R;
import stubs.CardReaderStandIn;
import stubs.DispatchStandIn;
import stubs.MapStandIn;

/** Jobs of the korea pane served by the dispatch stand-in, each from its place in the pane. */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {

    /**
     * Set by pane and acceptedPush; it stays null in a test that builds no pane, which close
     * checks for.
     */
    ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Only the pane is torn down here, not the other screens a test builds.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The pane logged in at the stand-in with its orders listed. */
    MainActivity pane() throws InterruptedException {
        // null opens the pane without a pushed offer; acceptedPush passes one.
        controller = KoreaScreens.pane(null);
        return controller.get();
    }

    /** The next screen started, once the stand-in's answer has come in. */
    static Intent next(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it polled, since a lambda may only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so polling stops at the first one
        // and keeps it; if await times out, null is returned.
        KoreaScreens.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Set once the stand-in's answer to command has been broadcast to the screens listening on action. */
    static AtomicBoolean answered(String action, int command) {
        // The flag starts false and is only ever set to true.
        AtomicBoolean got = new AtomicBoolean();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no DATA packet, or with a packet of another command, leaves the
                // flag unset.
                ResponsePacket p = intent.getParcelableExtra("DATA");
                if (p != null && p.command == command) got.set(true);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }

    static boolean dialogSays(String message) {
        // Only the latest alert dialog is checked; an earlier dialog with the same message does
        // not count.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null message becomes the text null through String.valueOf, so a dialog without a
        // message does not match a real one.
        return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    static void confirm() {
        // With no alert dialog shown, getLatestAlertDialog is null and this throws
        // NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void tap(ListView list, int position) {
        // The row view is built from the adapter so the click listener gets a real view; position
        // also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks an item of a NiceSpinner as a rider does: opens its popup and taps the item. */
    static void pick(NiceSpinner spinner, int position) throws Exception {
        // The spinner is opened first, as a rider's tap would open it; its popup field is then
        // read by reflection.
        spinner.performClick();
        Field popup = NiceSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        // performItemClick is false when the popup is not showing, so the assert also checks that
        // the open worked.
        assertTrue(((ListPopupWindow) popup.get(spinner)).performItemClick(position));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A pushed offer of the order accepted (273 CHECK, 274 "U"): the detail the pane opens is asked in state 11 and confirmed (146). */
    OrderDetailActivity acceptedPush(String seq) throws Exception {
        // Field 6 is set to 11 so the detail opened after acceptance is in state 11, which the
        // check on the allocated packet reads back.
        String[] item = OfferFlowTest.pushedOrder(seq, "N");
        item[6] = "11";
        // Storing the pane in the field lets close tear it down after the test.
        controller = KoreaScreens.pane(OfferFlowTest.push(seq, "1", item));
        MainActivity main = controller.get();
        Intent open = next(main);
        // The offer screen is built from the intent the pane started, and it is closed only once
        // needsSend is set.
        OrderDetailAllocActivity offer = Robolectric.buildActivity(OrderDetailAllocActivity.class, open).setup().get();
        assertTrue(KoreaScreens.await(() -> offer.needsSend));
        offer.findViewById(R.id.kor_btnClose).performClick();
        assertTrue(KoreaScreens.finished(offer));
        // receiveResult hands the offer's result back to the pane as if the offer had returned;
        // the pane then starts the allocated detail that next picks up.
        shadowOf(main).receiveResult(open, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());

        Intent allocated = next(main);
        assertEquals("11", ((ResponsePacket) allocated.getParcelableExtra("ElbisQKorORDERDETAIL")).data.split("\u0018")[1]);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, allocated).setup().get();
        assertTrue(KoreaScreens.await(() -> detail.socketService != null));
        detail.findViewById(R.id.kor_btnClose).performClick();
        // Closing the detail confirms the order; the test waits until field 1 of its received
        // order reads 12.
        assertTrue(KoreaScreens.await(() -> detail.receivedOrderFields[1].equals("12")));
        return detail;
    }

    /** D3, D4: menu items 0 and 1 ask the server (178, 144) and open the rider info and status. */
    @Test
    public void menuOpensRiderInfoAndStatus() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            // Each menu item asks the server first, so next waits for the reply before the started
            // screen is read.
            shadowOf(main).clickMenuItem(0);
            Intent info = next(main);
            assertEquals(RiderInfoActivity.class.getName(), info.getComponent().getClassName());
            RiderInfoActivity infoScreen = Robolectric.buildActivity(RiderInfoActivity.class, info).setup().get();
            assertEquals("퀵센터", text(infoScreen, R.id.kor_tvCallcenterName));
            assertEquals("신한 110-123-456789", text(infoScreen, R.id.kor_tvAccount));

            // Menu item 1 leads to the status screen in the same way.
            shadowOf(main).clickMenuItem(1);
            Intent status = next(main);
            assertEquals(RiderStatusActivity.class.getName(), status.getComponent().getClassName());
            RiderStatusActivity statusScreen = Robolectric.buildActivity(RiderStatusActivity.class, status).setup().get();
            // These values come from DispatchStandIn's reply, not from a string built by the test.
            assertEquals("가입", text(statusScreen, R.id.kor_tvInsurance));
            assertEquals("0", text(statusScreen, R.id.kor_tvCommonOrder));
        }
    }

    /** M2: the messages tab lists the rider's messages (222). */
    @Test
    public void messagesTabListsTheMessages() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            main.findViewById(R.id.pane_tab_msg).performClick();
            // Two rows are expected from the server's message list, and the first carries the
            // notice text.
            assertTrue(KoreaScreens.await(() -> main.rows.size() == 2));
            assertTrue(main.rows.get(0).contains("오늘 강남 지역 오더가 많습니다."));
        }
    }

    /** D5: the business info a rider saves (checked at the tax office, 229) is what the screen shows when opened again (228). */
    @Test
    public void businessInfoIsSavedAndShownAgain() throws Exception {
        // StubHttp answers the tax-office check made on save. Try-with-resources closes
        // DispatchStandIn before finally stops StubHttp.
        StubHttp http = StubHttp.start();
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            shadowOf(main).clickMenuItem(0);
            RiderInfoActivity info = Robolectric.buildActivity(RiderInfoActivity.class, next(main)).setup().get();
            info.findViewById(R.id.kor_button3).performClick();
            Intent open = next(info);

            // Registered before the screen is built, so a 228 reply that comes right after setup
            // is still caught.
            AtomicBoolean empty = answered("SUPINFO", 228);
            ActivityController<SupInfoActivity> first = Robolectric.buildActivity(SupInfoActivity.class, open).setup();
            SupInfoActivity screen = first.get();
            // Typing starts only once the initial load is answered, so a late load reply does not
            // land on the typed fields.
            assertTrue(KoreaScreens.await(empty::get));
            screen.nameEdit.setText("한빛상사");
            screen.representativeEdit.setText("홍길동");
            screen.typeEdit.setText("서울 중구 태평로1가 31");
            screen.categoryEdit.setText("운수업");
            screen.itemEdit.setText("퀵서비스");
            screen.businessNumberEdit.setText("123-45-67890");
            screen.findViewById(R.id.kor_btnSave).performClick();
            assertTrue(KoreaScreens.await(() -> dialogSays("등록 되었습니다.")));
            assertEquals("부가가치세 일반과세자", screen.title); // the tax office's answer (HTTP stand-in)
            // The first screen is destroyed before the same intent opens a new one, so the values
            // shown again must come from the server.
            first.pause().stop().destroy();

            SupInfoActivity again = Robolectric.buildActivity(SupInfoActivity.class, open).setup().get();
            assertTrue(KoreaScreens.await(() -> "한빛상사".equals(again.nameEdit.getText().toString())));
            assertEquals("123-45-67890", again.businessNumberEdit.getText().toString());
        } finally {
            http.stop();
        }
    }

    /** D9: the stand-by point is reported from the region lists (191/192), changed and cancelled (248-255). */
    @Test
    public void standByPointIsReportedChangedAndCancelled() throws Exception {
        StubHttp http = StubHttp.start();
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            shadowOf(main).clickMenuItem(0);
            RiderInfoActivity info = Robolectric.buildActivity(RiderInfoActivity.class, next(main)).setup().get();
            // btn_dokhon opens the stand-by point screen.
            info.findViewById(R.id.btn_dokhon).performClick();
            Intent open = next(info);

            ActivityController<WaitingCarActivity> first = Robolectric.buildActivity(WaitingCarActivity.class, open).setup();
            WaitingCarActivity screen = first.get();
            ListView sido = screen.findViewById(R.id.lv_sido);
            // The region list comes with a reply, so the test waits for three entries before
            // tapping.
            assertTrue(KoreaScreens.await(() -> sido.getAdapter() != null && sido.getAdapter().getCount() == 3));
            tap(sido, 0);                                                        // 서울
            ListView gungu = screen.findViewById(R.id.lv_gungu);
            assertTrue(KoreaScreens.await(() -> gungu.getAdapter() != null && gungu.getAdapter().getCount() == 3));
            tap(gungu, 0);                                                       // 강남구, with its coordinates
            screen.findViewById(R.id.btn_save).performClick();
            // Each save or delete first asks for confirmation; confirm presses its positive
            // button.
            confirm();
            assertTrue(KoreaScreens.await(() -> dialogSays("하차지가 등록되었습니다.")));
            first.pause().stop().destroy();

            WaitingCarActivity again = Robolectric.buildActivity(WaitingCarActivity.class, open).setup().get();
            // A fresh screen must show the saved region and have gpsX filled, which shows the
            // coordinates came back with it.
            assertTrue(KoreaScreens.await(() -> "서울 강남구".equals(text(again, R.id.tv_selectAddress)) && !again.gpsX.isEmpty()));
            // With a point already saved, the same save button now changes it, as the message
            // expects.
            again.findViewById(R.id.btn_save).performClick();
            confirm();
            assertTrue(KoreaScreens.await(() -> dialogSays("하차지가 수정되었습니다.")));
            again.findViewById(R.id.btn_delete).performClick();
            confirm();
            assertTrue(KoreaScreens.await(() -> dialogSays("하차지가 취소되었습니다.")));
        } finally {
            http.stop();
        }
    }

    /** E8: a preferred dispatch is picked from the region lists (275-277), registered (274 "I"), listed (273) and removed (274 "D"). */
    @Test
    public void preferredDispatchIsRegisteredAndRemoved() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            // Menu item 5 opens the preferred-dispatch screen.
            shadowOf(main).clickMenuItem(5);
            HopeBaechaActivity screen = Robolectric.buildActivity(HopeBaechaActivity.class, next(main)).setup().get();
            // The first list filled is dongItems, and it has a leading select entry, so index 1 is
            // the first real region.
            assertTrue(KoreaScreens.await(() -> screen.dongItems.size() == 4));    // 선택, 서울, 경기, 부산
            // Index 1 skips the select entry, as it does in each spinner below.
            pick(screen.binding.sidoSpinner, 1);
            assertTrue(KoreaScreens.await(() -> screen.gunguItems.size() == 4));
            pick(screen.binding.gunguSpinner, 1);
            assertTrue(KoreaScreens.await(() -> screen.sidoItems.size() == 2));    // the dong list
            pick(screen.binding.dongSpinner, 1);
            screen.binding.moneyEditText.setText("15000");
            screen.binding.insertButton.performClick();
            confirm();
            // The list layout turning visible is the sign the insert has been answered and listed.
            assertTrue(KoreaScreens.await(() -> screen.binding.hopeListLayout.getVisibility() == View.VISIBLE));
            assertEquals("서울 강남구 역삼동", screen.binding.selectedLocationText.getText().toString());
            assertEquals("15000", screen.binding.moneyText.getText().toString());

            screen.binding.deleteButton.performClick();
            confirm();
            // Deleting the only entry hides the list again.
            assertTrue(KoreaScreens.await(() -> screen.binding.hopeListLayout.getVisibility() == View.GONE));
        }
    }

    /** B7: a customer registered and found from the menu opens its detail (121) with every field. */
    @Test
    public void registeredCustomerOpensItsDetail() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            // Menu item 8 opens the customer search.
            shadowOf(main).clickMenuItem(8);
            SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class, next(main)).setup().get();
            ((EditText) search.findViewById(R.id.kor_edtCustomerName)).setText("홍길동상회");
            ((EditText) search.findViewById(R.id.kor_edtTelephoneNumber)).setText("010-1234-5678");
            search.findViewById(R.id.kor_btnSave).performClick();
            // The save asks for confirmation; the dialog that follows, titled 고객 저장 (customer
            // save), reports the save.
            confirm();
            assertTrue(KoreaScreens.await(() -> "고객 저장".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
            for (int i = 0; i < 3 && search.customers.isEmpty(); i++) { // a reply lost to a reconnect: the rider taps again
                search.findViewById(R.id.kor_btnSearch).performClick();
                // The await result is not checked here; the loop condition and the size assert
                // after the loop decide.
                KoreaScreens.await(() -> !search.customers.isEmpty());
            }
            // Exactly one customer, the one just saved, must be found.
            assertEquals(1, search.customers.size());
            ((ListView) search.findViewById(R.id.kor_CustomerList)).performItemClick(null, 0, 0);

            // The detail is built from the intent the row click started.
            CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, next(search)).setup().get();
            assertEquals("홍길동상회", text(detail, R.id.kor_tvCustomer));
            assertEquals("0", detail.customerItem.nLon);
        }
    }

    /** B2, B9, C4: a truck order's detail (138) shows its company and hands its VAT to the cash-sales receipt. */
    @Test
    public void truckOrderShowsItsCompanyAndVat() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            // request sends command 146 for order 1004 through the pane's service, and the assert
            // expects reply type 103 before the list is read.
            assertEquals(103, KoreaScreens.request(main.service, 146, "1004").type);    // the rider takes the truck order
            main.findViewById(R.id.pane_tab_new).performClick();
            // The taken order must be the fourth row, marked [내오더] (my order).
            assertTrue(KoreaScreens.await(() -> main.rows.size() == 4 && main.rows.get(3).startsWith("[내오더]")));
            ((ListView) main.findViewById(R.id.pane_list)).performItemClick(null, 3, 3);

            Intent open = next(main);
            assertEquals(OrderDetailTruckActivity.class.getName(), open.getComponent().getClassName());
            OrderDetailTruckActivity truck = Robolectric.buildActivity(OrderDetailTruckActivity.class, open).setup().get();
            truck.findViewById(R.id.kor_btnCompInfo).performClick();
            CompInfoActivity company = Robolectric.buildActivity(CompInfoActivity.class, next(truck)).setup().get();
            assertEquals("한국물류", text(company, R.id.kor_tvCompName));
            assertEquals("1588-0000", text(company, R.id.kor_tvTelNo));

            truck.findViewById(R.id.kor_btnCashSales).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);       // 출발지
            Intent receipt = next(truck);
            assertEquals(CashSalesReceiptActivity.class.getName(), receipt.getComponent().getClassName());
            // The VAT is handed on as an int extra, 8000, read from the truck order's detail.
            assertEquals(8000, receipt.getIntExtra("vat", 0));
        }
    }

    /** C1, C2: an order paid by card (403) shows as paid in its detail (138): the card button cancels. */
    @Test
    public void orderPaidByCardOffersTheCardCancel() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            assertEquals(103, KoreaScreens.request(main.service, 146, "1001").type);
            // The card reader settings are held in AppGlobals.userInfo and are set here without
            // being restored, so later tests in the same process see them.
            AppGlobals.userInfo.bIsBluetoothPda = "N";
            AppGlobals.userInfo.cBTMacAddr = "00:11:22:33:44:55";
            AppGlobals.userInfo.cBTRandomNum = CardActivityTest.KEY;
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            Intent pay = new Intent(main, CardActivity.class).putExtra("SEQNO", "1001").putExtra("TYPE", "N").putExtra("DATA", "12000");
            CardActivity card = Robolectric.buildActivity(CardActivity.class, pay).setup().get();
            // Polls up to 100 times, 50 ms apart, about five seconds, for CardActivity to open its
            // reader connection, whose socket the CardReaderStandIn then uses.
            for (int n = 0; n < 100 && card.cardReader.connectedThread == null; n++) Thread.sleep(50);
            CardReaderStandIn reader = new CardReaderStandIn(card.cardReader.connectedThread.socket, false, CardActivityTest.KEY);
            // Advances the main looper's clock by 1100 ms so that delayed work posted by the
            // screen runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // The swipe is sent only once step reads 23.
            assertTrue(KoreaScreens.await(() -> card.step == 23));
            reader.swipe(CardActivityTest.TRACK);
            // The test waits for apply to be enabled after the swipe; pressing it must lead to the
            // signature screen.
            assertTrue(KoreaScreens.await(() -> card.findViewById(R.id.kor_btnApply).isEnabled()));
            card.findViewById(R.id.kor_btnApply).performClick();
            assertEquals(CardSignActivity.class.getName(), next(card).getComponent().getClassName());

            // Asks the server for order 1001 again, so the detail opened reflects the card payment
            // just made.
            main.requestDetail("1001", false);
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next(main)).setup().get();
            // 카드 취소 means card cancel; this label on a paid order is what the test checks.
            assertEquals("카드 취소", text(detail, R.id.kor_btnCard));
        }
    }

    /** A5: driving a bundle (312, 313) makes every order of it the rider's. */
    @Test
    public void bundleDriveTakesItsOrders() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            MainActivity main = pane();
            main.openOrder(1);                                                    // 1002, bundle B7
            Intent open = next(main);
            // Only create runs first. The map-ready callback gets a MapStandIn map before start
            // and resume, so the screen has its map when it resumes.
            ActivityController<BundleOrderActivity> controller = Robolectric.buildActivity(BundleOrderActivity.class, open).create();
            BundleOrderActivity bundle = controller.get();
            bundle.mapReadyCallback.onMapReady(new MapStandIn().map());
            controller.start().postCreate(null).resume().visible();
            // Both orders of the bundle must be loaded before driving.
            assertTrue(KoreaScreens.await(() -> bundle.bundleOrders.size() == 2));
            bundle.findViewById(R.id.bundle_drive_button).performClick();
            assertTrue(KoreaScreens.finished(bundle));
            // The result must carry CONFIRM true.
            assertTrue(shadowOf(bundle).getResultIntent().getBooleanExtra("CONFIRM", false));

            main.findViewById(R.id.pane_tab_mine).performClick();
            // The mine tab must list both bundle orders, 1002 first.
            assertTrue(KoreaScreens.await(() -> main.orders.size() == 2));
            assertEquals("1002", main.orders.get(0).sSeqNo);
            assertEquals("1003", main.orders.get(1).sSeqNo);
        }
    }

    /** A3, A6: an accepted push is the rider's; run-cancelled from its detail (212), the list shows it free again. */
    @Test
    public void acceptedPushIsRunCancelledBackToTheList() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            OrderDetailActivity detail = acceptedPush("1001");
            MainActivity main = controller.get();
            main.findViewById(R.id.pane_tab_new).performClick();
            // After acceptance the order is row 0, marked as the rider's.
            assertTrue(KoreaScreens.await(() -> main.rows.size() == 4 && main.rows.get(0).startsWith("[내오더]")));
            detail.findViewById(R.id.kor_btnRunCancel).performClick();
            confirm();
            assertTrue(KoreaScreens.finished(detail));
            // The detail's result is handed back to the pane by hand, which makes the pane refresh
            // its list.
            shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            // Row 0 no longer marked as the rider's shows the order free again.
            assertTrue(KoreaScreens.await(() -> main.rows.size() == 4 && !main.rows.get(0).startsWith("[내오더]")));
        }
    }

    /** C5: with the payment app installed, the on-site order's card tap asks its approval info (295) and hands the payment to the app (296). */
    @Test
    public void onSiteOrderHandsThePaymentToThePaymentApp() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            // Installed before acceptedPush, so the card tap on the detail finds the payment app.
            PaymentResultTest.installPaymentApp();
            OrderDetailActivity detail = acceptedPush("1001");
            detail.findViewById(R.id.kor_btnCard).performClick();
            // The payment request is the data URI of the started intent.
            String pay = next(detail).getDataString();
            // Only fixed parts of the URI are checked: price 12000, oid 1001, appCatid and the
            // prefix of merchantReserved2; the rest is not checked.
            assertTrue(pay, pay.startsWith("apppos://pay?gubun=0100&price=12000&oid=1001&") && pay.contains("&appCatid=P1001")
                    && pay.contains("&merchantReserved2=Group1_"));
        }
    }

    /** The detail's result back to the pane, and the completed order at that position of the refreshed list opened again. */
    OrderDetailActivity reopened(OrderDetailActivity detail, int position) throws Exception {
        // The detail must have finished before its result is passed on.
        assertTrue(KoreaScreens.finished(detail));
        MainActivity main = controller.get();
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Waits for four orders, with the one at position in state 30, before tapping that row.
        assertTrue(KoreaScreens.await(() -> main.orders.size() == 4 && main.orders.get(position).sState.equals("30")));
        ((ListView) main.findViewById(R.id.pane_list)).performItemClick(null, position, position);
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, next(main)).setup().get();
        assertTrue(KoreaScreens.await(() -> again.socketService != null));
        return again;
    }

    /** C4: the completed tax-invoice order's cash-sales button (307, 306) opens the receipt, issued (306 "N") once: opened again, it is found issued (307). */
    @Test
    public void cashSalesReceiptIsIssuedOnce() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            // Order 1003 is accepted and completed, then reopened at row 2, where it sits in state
            // 30.
            OrderDetailActivity running = acceptedPush("1003");
            running.findViewById(R.id.kor_btnComplete).performClick();
            OrderDetailActivity detail = reopened(running, 2);
            // On this completed order the card button leads to the cash-sales receipt, first
            // asking issue_question.
            detail.findViewById(R.id.kor_btnCard).performClick();
            assertTrue(KoreaScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && detail.getString(R.string.issue_question).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);      // 도착지
            Intent open = next(detail);
            CashSalesReceiptActivity receipt = Robolectric.buildActivity(CashSalesReceiptActivity.class, open).setup().get();
            receipt.binding.input.setText("01012345678");
            receipt.findViewById(R.id.issue_button).performClick();
            // Handing the receipt's result back must make the detail finish with the
            // issue_complete toast.
            shadowOf(detail).receiveResult(open, shadowOf(receipt).getResultCode(), shadowOf(receipt).getResultIntent());
            assertTrue(KoreaScreens.finished(detail));
            assertEquals(detail.getString(R.string.issue_complete), ShadowToast.getTextOfLatestToast());

            // A second open of the same order must find the receipt already issued and say so.
            reopened(detail, 2).findViewById(R.id.kor_btnCard).performClick();
            assertTrue(KoreaScreens.await(() -> dialogSays(detail.getString(R.string.issue_already_message))));
        }
    }

    /** D2: a real-time rider (login field 30 "C", the data file's rider changed so) has the account checked (242, 244, 243) and transfers from the balance (218). */
    @Test
    public void realTimeRiderTransfersFromTheBalance() throws Exception {
        String mode = AppGlobals.userInfo.requestAccount; // the login's mode stays in the app's statics for later test classes
        // withData rewrites the server's data lines. Only a login line changes, from |10|Y|S| to
        // |10|C|S|, which makes the rider real-time; every other line passes through unchanged.
        try (DispatchStandIn dispatch = DispatchStandIn.withData(12200,
                line -> line.startsWith("login|") ? line.replace("|10|Y|S|", "|10|C|S|") : line)) {
            OrderDetailActivity running = acceptedPush("1003");
            running.findViewById(R.id.kor_btnComplete).performClick();
            assertTrue(KoreaScreens.finished(running));                            // 9,000 for the rider
            MainActivity main = controller.get();
            shadowOf(main).clickMenuItem(4);
            DayReportTabActivity tabs = Robolectric.buildActivity(DayReportTabActivity.class, next(main)).setup().get();
            // The content intent of tab TAB-0 is taken from the tab host and built directly as its
            // own screen.
            Intent tab = shadowOf(shadowOf((TabHost) tabs.findViewById(R.id.kor_tabHost)).getSpecByTag("TAB-0")).getContentAsIntent();
            DayReportReserveHistoryActivity reserve = Robolectric.buildActivity(DayReportReserveHistoryActivity.class, tab).setup().get();
            reserve.findViewById(R.id.kor_btnRequest).performClick();
            GetRiderAccountActivity account = Robolectric.buildActivity(GetRiderAccountActivity.class, next(reserve)).setup().get();
            // Waits for the account check to show the balance of the completed order.
            assertTrue(KoreaScreens.await(() -> text(account, R.id.kor_tvAccRemain).equals("9,000원")));
            ((EditText) account.findViewById(R.id.kor_etAccTransReq)).setText("5000");
            account.findViewById(R.id.kor_btnRequest).performClick();
            confirm();
            // 9,000 minus the 5,000 transferred leaves 4,000원.
            assertTrue(KoreaScreens.await(() -> dialogSays("이체 되었습니다") && text(account, R.id.kor_tvAccRemain).equals("4,000원")));
        } finally {
            AppGlobals.userInfo.requestAccount = mode;
        }
    }
}
