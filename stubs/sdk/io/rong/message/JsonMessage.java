// Stand-in for RongCloud IM SDK: shared body of the built-in message contents, kept as one JSON object.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.function.IntFunction;

import io.rong.imlib.model.MessageContent;

abstract class JsonMessage extends MessageContent {
    final JsonObject json;

    JsonMessage(byte[] data) {
        // Data that is not a JSON object throws here, so RongIMClient.receive drops that message,
        // whereas the SDK's contents catch their parse errors.
        json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String get(String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    Uri uri(String key) {
        String value = get(key);
        return value == null ? null : Uri.parse(value);
    }

    @Override
    public byte[] encode() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    static <T> Creator<T> creator(Function<byte[], T> decode, IntFunction<T[]> array) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return decode.apply(in.createByteArray());
            }

            @Override
            public T[] newArray(int size) {
                return array.apply(size);
            }
        };
    }
}
