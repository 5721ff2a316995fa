/*
 * Gson-mapped metro station: id, names, a lines string, per-line rank fields, address,
 * coordinates, a deleted flag and many facility booleans. A second group of fields, declared
 * without serialized names, carries display and route values such as colors, icons, a leg index,
 * distance results, an active flag, settings and a line number. Equality and hashing use only id,
 * so two instances with the same id collapse into one entry in hash sets and maps, whatever their
 * other fields hold. The copy constructor builds a fresh instance from an existing one, with the
 * route values left at their defaults.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Station implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("enName")
    public String enName;

    /**
     * Raw lines string as received; nothing in this class parses it.
     */
    @SerializedName("lines")
    public String lines;

    /**
     * Per-line rank values, one field per JSON key from r1 to r7. A key absent from the JSON
     * leaves its field at 0.
     */
    @SerializedName("r1")
    public int rankInLineOne;

    @SerializedName("r11")
    public int rankInLineOneOne;

    @SerializedName("r2")
    public int rankInLineTwo;

    @SerializedName("r3")
    public int rankInLineThree;

    @SerializedName("r31")
    public int rankInLineThreeOne;

    @SerializedName("r4")
    public int rankInLineFour;

    @SerializedName("r41")
    public int rankInLineFourOne;

    @SerializedName("r5")
    public int rankInLineFive;

    @SerializedName("r7")
    public int rankInLineSeven;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("deleted")
    public boolean deleted;

    /**
     * Facility flags, each read from its own JSON boolean key; an absent key leaves the flag
     * false.
     */
    @SerializedName("parking")
    public boolean hasParking;

    @SerializedName("wc")
    public boolean hasWc;

    @SerializedName("miniSuper")
    public boolean hasMiniSuper;

    @SerializedName("coldFoods")
    public boolean hasColdFoods;

    @SerializedName("shoppingCenter")
    public boolean hasShoppingCenter;

    @SerializedName("perfumes")
    public boolean hasPerfumes;

    @SerializedName("mobileShop")
    public boolean hasMobileShop;

    @SerializedName("sinaATM")
    public boolean hasSinaAtm;

    @SerializedName("parsianATM")
    public boolean hasParsianAtm;
    @SerializedName("keshavarziATM")
    public boolean hasKeshavarziAtm;
    @SerializedName("tejaratATM")
    public boolean hasTejaratAtm;
    @SerializedName("sarmayehATM")
    public boolean hasSarmayehAtm;
    @SerializedName("eghtesadNovinATM")
    public boolean hasEghtesadNovinAtm;
    @SerializedName("samanATM")
    public boolean hasSamanAtm;
    @SerializedName("dayATM")
    public boolean hasDayAtm;

    @SerializedName("hamshahri")
    public boolean hasHamshahri;

    @SerializedName("irancell")
    public boolean hasIrancell;

    @SerializedName("coffeeShop")
    public boolean hasCoffeeShop;

    @SerializedName("coffeeNet")
    public boolean hasCoffeeNet;

    public int background;

    public int pinIcon;

    public int legIndex;

    /**
     * Starts null, and the copy constructor does not fill it, so code reading it must handle a
     * null array.
     */
    public float[] distanceResults;

    public boolean active;

    public int circleIcon;

    public int previousLegColor;

    public int legColor;

    public ArrayList<Setting> settings;

    public int line;

    public int statusBarColor;

    /**
     * Leaves every field at its Java default, so a station built here has id 0 and equals any
     * other station whose id is 0.
     */
    public Station() {

    }

    /**
     * Copies id, names, lines, address, latitude, longitude, the line ranks, the facility flags and
     * settings. active, legIndex, distanceResults and the other route fields keep their defaults.
     * The settings list is shared with the source, not duplicated.
     */
    public Station(Station station) {
        id = station.id;
        name = station.name;
        enName = station.enName;
        lines = station.lines;
        rankInLineOne = station.rankInLineOne;
        rankInLineOneOne = station.rankInLineOneOne;
        rankInLineTwo = station.rankInLineTwo;
        rankInLineThree = station.rankInLineThree;
        rankInLineThreeOne = station.rankInLineThreeOne;
        rankInLineFour = station.rankInLineFour;
        rankInLineFourOne = station.rankInLineFourOne;
        rankInLineFive = station.rankInLineFive;
        rankInLineSeven = station.rankInLineSeven;
        address = station.address;
        latitude = station.latitude;
        longitude = station.longitude;
        hasParking = station.hasParking;
        hasWc = station.hasWc;
        hasMiniSuper = station.hasMiniSuper;
        hasColdFoods = station.hasColdFoods;
        hasShoppingCenter = station.hasShoppingCenter;
        hasPerfumes = station.hasPerfumes;
        hasMobileShop = station.hasMobileShop;
        hasSinaAtm = station.hasSinaAtm;
        hasParsianAtm = station.hasParsianAtm;
        hasKeshavarziAtm = station.hasKeshavarziAtm;
        hasTejaratAtm = station.hasTejaratAtm;
        hasSarmayehAtm = station.hasSarmayehAtm;
        hasEghtesadNovinAtm = station.hasEghtesadNovinAtm;
        hasSamanAtm = station.hasSamanAtm;
        hasDayAtm = station.hasDayAtm;
        hasHamshahri = station.hasHamshahri;
        hasIrancell = station.hasIrancell;
        hasCoffeeShop = station.hasCoffeeShop;
        hasCoffeeNet = station.hasCoffeeNet;
        // statusBarColor, circleIcon, background and pinIcon are carried over too, while deleted,
        // line, legColor and previousLegColor keep their defaults.
        statusBarColor = station.statusBarColor;
        circleIcon = station.circleIcon;
        settings = station.settings;
        background = station.background;
        pinIcon = station.pinIcon;
    }

    @Override
    public String toString() {
        // Prints under the label StationModel and omits the facility flags, the deleted flag,
        // settings and all display and route fields.
        return "StationModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", enName='" + enName + '\'' +
                ", lines='" + lines + '\'' +
                ", rankInLineOne=" + rankInLineOne +
                ", rankInLineTwo=" + rankInLineTwo +
                ", rankInLineThree=" + rankInLineThree +
                ", rankInLineThreeOne=" + rankInLineThreeOne +
                ", rankInLineFour=" + rankInLineFour +
                ", rankInLineFourOne=" + rankInLineFourOne +
                ", rankInLineFive=" + rankInLineFive +
                ", rankInLineSeven=" + rankInLineSeven +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two stations are equal exactly when their ids match. For example, new
        // Station(s).equals(s) is true even though the copy's active flag and legIndex may differ
        // from s.
        return this == o || !(!(o instanceof Station) || id != ((Station) o).id);

    }

    @Override
    public int hashCode() {
        // Returns id itself, which keeps hashing consistent with equals because equal ids give
        // equal hashes.
        return id;
    }
}
