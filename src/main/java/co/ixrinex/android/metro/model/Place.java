/*
 * Gson-mapped place linked to a station id and a category id.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

public class Place {

    @SerializedName("id")
    public int id;

    @SerializedName("stationId")
    public int stationId;

    @SerializedName("name")
    public String name;

    @SerializedName("categoryId")
    public int categoryId;

    @SerializedName("deleted")
    public boolean deleted;

    @Override
    public boolean equals(Object o) {
        // Compares name only, so places with different ids but equal names, or both with null
        // names, are equal.
        return this == o || !(!(o instanceof Place)
                || (name != null ? !name.equals(((Place) o).name) : ((Place) o).name != null));
    }

    @Override
    public int hashCode() {
        // Hashes name alone to agree with equals; a null name gives 0.
        int result = name != null ? name.hashCode() : 0;
        return result;
    }
}
