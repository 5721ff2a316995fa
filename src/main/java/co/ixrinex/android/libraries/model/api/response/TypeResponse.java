package co.ixrinex.android.libraries.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * syncAds passes type straight to AdManager.setAdProvider.
 */
public class TypeResponse {

    @SerializedName("type")
    public int type;

    public TypeResponse(){}

}
