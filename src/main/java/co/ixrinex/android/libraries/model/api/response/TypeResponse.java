package co.ixrinex.android.libraries.model.api.response;

import com.google.a.a.c;

/**
 * syncAds passes type straight to AdManager.setFaadtyLevel.
 */
public class TypeResponse {

    @c(a = "type")
    public int type;

    public TypeResponse(){}

}
