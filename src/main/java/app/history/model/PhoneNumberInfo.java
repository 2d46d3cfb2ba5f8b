/*
 * Plain data holder for one number-series lookup match: operator, location and coordinates.
 */
package app.history.model;

public class PhoneNumberInfo {

    public int id;
    public String longitude;
    public String latitude;
    public String operator;
    public String location;
    public String region;
}
