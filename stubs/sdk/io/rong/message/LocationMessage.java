// Stand-in for RongCloud IM SDK: built-in location message content, JSON on the wire.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:Location", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends JsonMessage {
    public static final Creator<LocationMessage> CREATOR = creator(LocationMessage::new, LocationMessage[]::new);

    public LocationMessage(byte[] data) {
        super(data);
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage("{}".getBytes());
        message.json.addProperty("lat", lat);
        message.json.addProperty("lng", lng);
        message.json.addProperty("poi", poi);
        message.json.addProperty("imgUri", imgUri == null ? null : imgUri.toString());
        return message;
    }

    public void setBase64(String base64) {
        json.addProperty("base64", base64);
    }

    public double getLat() {
        // A payload without lat (or lng) throws here, where the SDK's field would simply read 0.
        return json.get("lat").getAsDouble();
    }

    public double getLng() {
        return json.get("lng").getAsDouble();
    }

    public String getPoi() {
        return get("poi");
    }
}
