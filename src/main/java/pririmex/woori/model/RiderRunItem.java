package pririmex.woori.model;

import com.google.android.gms.maps.model.LatLng;

/*
상세보기 화면
[배달 하기]
주문번호, 주문상태, 주문시간, 출발지, 도착지, 거리, 요금

 */
public class RiderRunItem
{
    // 주문번호
    public String mOrderNumber;

    // 상호명
    public String mShopName;

    // 주문상태
    public String mStatus;

    // 상태코드
    public int mStatusCode;

    // 결제방법
    public String mPayMethod;

    // 출발지
    public String mDeparture;

    // 도착지
    public String mArrival;

    // 요금
    public String mCharge;

    // 거리
    public String mDistance;

    // 출발지 위도
    public int mLatitudeDeparture;

    // 출발지 경도
    public int mLongitudeDeparture;

    // 도착지 위도
    public int mLatitudeArrival;

    // 도착지 경도
    public int mLongitudeArrival;

    // 출발지 좌표
    public LatLng mLatLngDeparture;

    // 도착지 좌표
    public LatLng mLatLngArrival;

    public RiderRunItem()
    {
        // The int coordinates and the LatLng fields are set separately; nothing here keeps them in
        // step. Both LatLng start at (0,0), a valid coordinate, so an unset point is not null.
        mOrderNumber = "";
        mShopName = "";
        mStatus = "";
        mStatusCode = 0;
        mPayMethod = "";
        mDeparture = "";
        mArrival = "";
        mCharge = "";
        mDistance = "";
        // 출발지 위도
        mLatitudeDeparture = 0;
        // 출발지 경도
        mLongitudeDeparture = 0;
        // 도착지 위도
        mLatitudeArrival = 0;
        // 도착지 경도
        mLongitudeArrival = 0;
        // 출발지 좌표
        mLatLngDeparture = new LatLng(0,0);
        // 도착지 좌표
        mLatLngArrival = new LatLng(0,0);
    }

}
