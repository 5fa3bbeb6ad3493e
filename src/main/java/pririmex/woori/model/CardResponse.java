/*
 * Pairs a result code and message with a typed result list.
 */
package pririmex.woori.model;

import java.util.List;

public class CardResponse<T> {

    public String code;
    public String message;
    public List<T> resultList;
}
