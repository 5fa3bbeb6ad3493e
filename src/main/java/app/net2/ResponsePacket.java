package app.net2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply from the dispatch server (also the photo socket and the VAN "SPDA" socket):
 * header magic, length incl. header, type (103 ok, 105 error, 106 data), command,
 * param1..3 (param1 = PE_* code), body text of fields each ended by \u0018.
 * Screens receive it as the "DATA" extra of the tag broadcast.
 */
public class ResponsePacket implements Parcelable {

    public String header = "";
    public int length;
    public int type;
    public int command;
    public int param1;
    public int param2;
    public int param3;
    public String data = "";

    public ResponsePacket() {
    }

    protected ResponsePacket(Parcel in) {
        header = in.readString();
        length = in.readInt();
        type = in.readInt();
        command = in.readInt();
        param1 = in.readInt();
        param2 = in.readInt();
        param3 = in.readInt();
        data = in.readString();
    }

    // Text of the first field (error message of a 105 reply).
    public String getMessage() {
        return data == null ? "" : data.split(RequestPacket.FIELD_END, -1)[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeInt(length);
        dest.writeInt(type);
        dest.writeInt(command);
        dest.writeInt(param1);
        dest.writeInt(param2);
        dest.writeInt(param3);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponsePacket> CREATOR = new Creator<ResponsePacket>() {
        @Override
        public ResponsePacket createFromParcel(Parcel in) {
            return new ResponsePacket(in);
        }

        @Override
        public ResponsePacket[] newArray(int size) {
            return new ResponsePacket[size];
        }
    };
}
