package co.ixrinex.android.libraries.model.api.response;

import co.ixrinex.android.libraries.model.AppInfo;

import com.google.a.a.c;

import java.util.ArrayList;

/**
 * apps has no initializer, so it is null until assigned.
 */
public class AppListResponse {

    @c(a = "apps")
    public ArrayList<AppInfo> apps;

}
