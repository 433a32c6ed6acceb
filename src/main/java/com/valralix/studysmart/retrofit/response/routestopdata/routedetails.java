/*
 * Gson model for one transport route record. It maps capitalized JSON keys such as ID, RouteName
 * and RouteStops onto camelCase private fields, each reached only through its own getter and
 * setter. Pickup and drop details are kept as two mirrored groups of eight fields each, covering
 * driver, warden, capacity and vehicle, and the route's stops arrive as a nested list of RouteStop
 * objects. Nothing here validates the fields or links them to one another; the object is a flat
 * carrier filled by deserialization or by the setters.
 */
package com.valralix.studysmart.retrofit.response.routestopdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class routedetails {

    /**
     * The JSON key ID maps to the field iD, and its accessors are named getID and setID, so the
     * spelling differs in each of the three places.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("SchoolId")
    @Expose
    private String schoolId;
    @SerializedName("RouteName")
    @Expose
    private String routeName;
    /**
     * VehicleNumber sits beside the separate PickupVehicleNumber and DropVehicleNumber keys; all
     * three are read independently, and nothing keeps them in step.
     */
    @SerializedName("VehicleNumber")
    @Expose
    private String vehicleNumber;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * IsActive and CurrentlyLoggedIn use Boolean wrappers, so a missing key gives null rather than
     * false, and unboxing either getter's result into a boolean without a null check throws
     * NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("CurrentlyLoggedIn")
    @Expose
    private Boolean currentlyLoggedIn;
    /**
     * RouteType is a free string, and nothing in this class limits which values it may hold.
     */
    @SerializedName("RouteType")
    @Expose
    private String routeType;
    /**
     * The pickup group starts here; the drop group below repeats the same eight properties in the
     * same order for the other leg.
     */
    @SerializedName("PickupDriverName")
    @Expose
    private String pickupDriverName;
    /**
     * Image fields are plain strings stored as received; nothing here fetches or decodes them.
     */
    @SerializedName("PickupDriverImage")
    @Expose
    private String pickupDriverImage;
    @SerializedName("PickupWarden")
    @Expose
    private String pickupWarden;
    /**
     * Capacity is a primitive int, so an absent or null PickupCapacity leaves it at 0, which looks
     * the same as an explicit zero.
     */
    @SerializedName("PickupCapacity")
    @Expose
    private int pickupCapacity;
    @SerializedName("PickupVehicleNumber")
    @Expose
    private String pickupVehicleNumber;
    @SerializedName("PickupVehicleModelBrand")
    @Expose
    private String pickupVehicleModelBrand;
    @SerializedName("PickupVehicleColour")
    @Expose
    private String pickupVehicleColour;
    @SerializedName("PickupVehicleImage")
    @Expose
    private String pickupVehicleImage;
    @SerializedName("DropDriverName")
    @Expose
    private String dropDriverName;
    @SerializedName("DropDriverImage")
    @Expose
    private String dropDriverImage;
    @SerializedName("DropWarden")
    @Expose
    private String dropWarden;
    /**
     * Like PickupCapacity, this falls back to 0 when the key is missing or null.
     */
    @SerializedName("DropCapacity")
    @Expose
    private int dropCapacity;
    @SerializedName("DropVehicleNumber")
    @Expose
    private String dropVehicleNumber;
    @SerializedName("DropVehicleModelBrand")
    @Expose
    private String dropVehicleModelBrand;
    @SerializedName("DropVehicleColour")
    @Expose
    private String dropVehicleColour;
    @SerializedName("DropVehicleImage")
    @Expose
    private String dropVehicleImage;
    /**
     * Defaults to null and stays null if RouteStops is absent, while an empty JSON array yields an
     * empty list, so callers should handle both before iterating.
     */
    @SerializedName("RouteStops")
    @Expose
    private List<RouteStop> routeStops = null;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * May return null; see the note on the field.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getCurrentlyLoggedIn() {
        return currentlyLoggedIn;
    }

    public void setCurrentlyLoggedIn(Boolean currentlyLoggedIn) {
        this.currentlyLoggedIn = currentlyLoggedIn;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getPickupDriverName() {
        return pickupDriverName;
    }

    public void setPickupDriverName(String pickupDriverName) {
        this.pickupDriverName = pickupDriverName;
    }

    public String getPickupDriverImage() {
        return pickupDriverImage;
    }

    public void setPickupDriverImage(String pickupDriverImage) {
        this.pickupDriverImage = pickupDriverImage;
    }

    public String getPickupWarden() {
        return pickupWarden;
    }

    public void setPickupWarden(String pickupWarden) {
        this.pickupWarden = pickupWarden;
    }

    /**
     * Returns 0 both when the server sent zero and when the key was missing.
     */
    public int getPickupCapacity() {
        return pickupCapacity;
    }

    public void setPickupCapacity(int pickupCapacity) {
        this.pickupCapacity = pickupCapacity;
    }

    public String getPickupVehicleNumber() {
        return pickupVehicleNumber;
    }

    public void setPickupVehicleNumber(String pickupVehicleNumber) {
        this.pickupVehicleNumber = pickupVehicleNumber;
    }

    public String getPickupVehicleModelBrand() {
        return pickupVehicleModelBrand;
    }

    public void setPickupVehicleModelBrand(String pickupVehicleModelBrand) {
        this.pickupVehicleModelBrand = pickupVehicleModelBrand;
    }

    public String getPickupVehicleColour() {
        return pickupVehicleColour;
    }

    public void setPickupVehicleColour(String pickupVehicleColour) {
        this.pickupVehicleColour = pickupVehicleColour;
    }

    public String getPickupVehicleImage() {
        return pickupVehicleImage;
    }

    public void setPickupVehicleImage(String pickupVehicleImage) {
        this.pickupVehicleImage = pickupVehicleImage;
    }

    public String getDropDriverName() {
        return dropDriverName;
    }

    public void setDropDriverName(String dropDriverName) {
        this.dropDriverName = dropDriverName;
    }

    public String getDropDriverImage() {
        return dropDriverImage;
    }

    public void setDropDriverImage(String dropDriverImage) {
        this.dropDriverImage = dropDriverImage;
    }

    public String getDropWarden() {
        return dropWarden;
    }

    public void setDropWarden(String dropWarden) {
        this.dropWarden = dropWarden;
    }

    public int getDropCapacity() {
        return dropCapacity;
    }

    public void setDropCapacity(int dropCapacity) {
        this.dropCapacity = dropCapacity;
    }

    public String getDropVehicleNumber() {
        return dropVehicleNumber;
    }

    public void setDropVehicleNumber(String dropVehicleNumber) {
        this.dropVehicleNumber = dropVehicleNumber;
    }

    public String getDropVehicleModelBrand() {
        return dropVehicleModelBrand;
    }

    public void setDropVehicleModelBrand(String dropVehicleModelBrand) {
        this.dropVehicleModelBrand = dropVehicleModelBrand;
    }

    public String getDropVehicleColour() {
        return dropVehicleColour;
    }

    public void setDropVehicleColour(String dropVehicleColour) {
        this.dropVehicleColour = dropVehicleColour;
    }

    public String getDropVehicleImage() {
        return dropVehicleImage;
    }

    public void setDropVehicleImage(String dropVehicleImage) {
        this.dropVehicleImage = dropVehicleImage;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object;
     * setRouteStops likewise keeps the caller's list rather than a copy.
     */
    public List<RouteStop> getRouteStops() {
        return routeStops;
    }

    public void setRouteStops(List<RouteStop> routeStops) {
        this.routeStops = routeStops;
    }

}
