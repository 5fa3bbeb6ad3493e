package pririmex.korea.model;

import java.util.List;

/**
 * T is the row type held in resultList.
 */
public class CardResponse<T> {

    // A: 성공, B: 다른 페이지에서 대기 중, C: 대기 취소

    public String code;

    // 에러 메시지

    public String message;

    // 결과 데이터에 대한 LIST

    public List<T> resultList;
}
