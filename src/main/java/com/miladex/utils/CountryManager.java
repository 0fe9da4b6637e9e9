/*
 * Holds mobile phone validation regexes for twelve countries and checks numbers against them. The
 * constructor pairs each localized name from a string-array resource, by its position, with a
 * two-letter code, a dial code and a regex, and fills three lookup maps. Every other method only
 * reads those maps. The phone checks pass the input through AppUtils.cleanPhoneNumber, then pick a
 * regex either directly by dial code or by two-letter code via the dial-code map, and compile it
 * on each call. getCodeId turns a two-letter code into a dial code, and getCountriesList exposes
 * the Country objects.
 */
package com.miladex.utils;

import android.content.Context;

import com.miladex.R;
import com.miladex.entities.Country;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CountryManager {
    /**
     * The fields are public and non-final, but the constructor puts their current values into the
     * maps. Reassigning one afterwards therefore leaves both phone checks unchanged and only
     * affects what getDefaultCountry builds.
     */
    public String PHONE_REGEX_ES = "(?:6\\d{6}|7[1-4]\\d{5}|9(?:6906(?:09|10)|7390\\d{2}))\\d{2}";
    public String PHONE_REGEX_US = "(?:2(?:0[1-35-9]|1[02-9]|2[04589]|3[149]|4[08]|5[1-46]|6[0279]|7[026]" +
                                    "|8[13])|3(?:0[1-57-9]|1[02-9]|2[0135]|3[014679]|4[67]|5[12]|6[014]" +
                                    "|8[56])|4(?:0[124-9]|1[02-579]|2[3-5]|3[0245]|4[0235]|58|69|7[0589]|" +
                                    "8[04])|5(?:0[1-57-9]|1[0235-8]|20|3[0149]|4[01]|5[19]|6[1-37]|7[013-5]|" +
                                    "8[056])|6(?:0[1-35-9]|1[024-9]|2[03689]|3[016]|4[16]|5[017]|6[0-279]|" +
                                    "78|8[12])|7(?:0[1-46-8]|1[02-9]|2[0457]|3[1247]|4[07]|5[47]|6[02359]|" +
                                    "7[02-59]|8[156])|8(?:0[1-68]|1[02-8]|28|3[0-25]|4[3578]|5[06-9]|" +
                                    "6[02-5]|7[028])|9(?:0[1346-9]|1[02-9]|2[0589]|3[01678]|4[0179]|" +
                                    "5[12469]|7[0-3589]|8[0459]))[2-9]\\d{6}";
    public String PHONE_REGEX_GB = "7(?:[1-4]\\d\\d|5(?:0[0-8]|[13-9]\\d|2[0-3" +
                                    "5-9])|7(?:0[1-9]|[1-7]\\d|8[02-9]|9[0-689])|8(?:[014-9]" +
                                    "\\d|[23][0-8])|9(?:[04-9]\\d|1[02-9]|2[0-35-9]|3[0-689]))" +
                                    "\\d{6}";
    public String PHONE_REGEX_DE = "1(?:5[0-2579]\\d{8}|6[023]\\d{7,8}|7(?:[0-57-9]\\d?|6\\d)\\d{7})";
    public String PHONE_REGEX_PL = "(?:5[0137]|6[069]|7[2389]|88)\\d{7}";
    public String PHONE_REGEX_MX = "1(?:(?:33|55|81)\\d{8}|(?:2(?:2[2-9]|3[1-35-8]|4[13-9]" +
                                    "|7[1-689]|8[1-578]|9[467])|3(?:1[1-79]|[2458][1-9]|7[1-8]|9[1-5])|4(?:1[1-57-9]|" +
                                    "[24-6][1-9]|[37][1-8]|8[1-35-9]|9[2-689])|5(?:88|9[1-79])|6(?:1[2-68]|[2-4][1-9]|5" +
                                    "[1-3689]|6[12457-9]|7[1-7]|8[67]|9[4-8])|7(?:[13467][1-9]|2[1-8]|5[13-9]|8[1-69]|9[17])" +
                                    "|8(?:2[13-689]|3[1-6]|4[124-6]|6[1246-9]|7[1-378]|9[12479])|9(?:1[346-9]|2[1-4]|3[2-46" +
                                    "-8]|5[1348]|[69][1-9]|7[12]|8[1-8]))\\d{7})";
    public String PHONE_REGEX_CO = "3(?:0[0-5]|1\\d|2[0-2]|5[01])\\d{7}";
    public String PHONE_REGEX_CL = "9[4-9]\\d{7}";
    public String PHONE_REGEX_AR = "675\\d{7}|9(?:11[2-9]\\d{7}|(?:2(?:2[013]|3[067]|49|6[01346]|80|9[147-9])|3(?:" +
                                    "36|4[12358]|5[138]|6[24]|7[069]|8[013578]))[2-9]\\d{6}|\\d{4}[2-9]\\d{5})";
    public String PHONE_REGEX_UY = "9[1-9]\\d{6}";
    public String PHONE_REGEX_PE = "9\\d{8}";
    public String PHONE_REGEX_IN = "(?:7(?:0(?:2[2-9]|[3-8]\\d|9[0-8])|2(?:0[04-9]|5[09]|7[5-8]|9[389]"+
                                    ")|3(?:0[1-9]|[58]\\d|7[3679]|9[689])|4(?:0[1-9]|1[15-9]|[29][89]|3"+
                                    "9|8[389])|5(?:[034678]\\d|2[03-9]|5[017-9]|9[7-9])|6(?:0[0127]|1["+
                                    "0-257-9]|2[0-4]|3[19]|5[4589]|[6-9]\\d)|7(?:0[2-9]|[1-79]\\d|8[1-"+
                                    "9])|8(?:[0-7]\\d|9[013-9]))|8(?:0(?:[01589]\\d|6[67])|1(?:[02-589]"+
                                    "\\d|1[0135-9]|7[0-79])|2(?:[236-9]\\d|5[1-9])|3(?:[0357-9]\\d|4[1-"+
                                    "9])|[45]\\d{2}|6[02457-9]\\d|7[1-69]\\d|8(?:[0-26-9]\\d|44|5[2-9])"+
                                    "|9(?:[035-9]\\d|2[2-9]|4[0-8]))|9\\d{3})\\d{6}";

    /**
     * Maps a dial code such as "44" to its regex. checkPhoneNumber reads it directly, while the
     * other lookups reach it through countryCodesValidations.
     */
    private final Map<String, String> countryValidations = new HashMap<>();
    /**
     * Maps a lowercase two-letter code such as "gb" to its dial code. It is the first half of the
     * two-step lookup from two-letter code to dial code to regex.
     */
    private final Map<String, String> countryCodesValidations = new HashMap<>();
    /**
     * Country objects keyed by the same two-letter codes. A code is present only if its position
     * exists in the resource array.
     */
    private final HashMap<String, Country> countries = new HashMap<>();

    /**
     * Kept after construction so getDefaultCountry can reuse the name at position 1.
     */
    private String[] countryList;

    public CountryManager(Context context) {
        countryList = context.getResources().getStringArray(R.array.countries_list);
        // The position in the resource array decides the country: index 0 becomes es, 1 us, and so
        // on up to 11 for in. Indexes above 11 match no case and are skipped. A shorter array
        // leaves the later countries out of the countries map.
        for(int i = 0; i< countryList.length;i++){
            switch(i){
                case 0:
                    // The last argument records the array position, so es gets 0 and, further
                    // down, de gets 3.
                    Country countryES = new Country(countryList[i],"es",PHONE_REGEX_ES,"34",i);
                    countries.put("es",countryES);
                    break;
                case 1:
                    Country countryUS = new Country(countryList[i],"us",PHONE_REGEX_US,"1",i);
                    countries.put("us",countryUS);
                    break;
                case 2:
                    Country countryGB = new Country(countryList[i],"gb",PHONE_REGEX_GB,"44",i);
                    countries.put("gb",countryGB);
                    break;
                case 3:
                    Country countryDE = new Country(countryList[i],"de",PHONE_REGEX_DE,"49",i);
                    countries.put("de",countryDE);
                    break;
                case 4:
                    Country countryPL = new Country(countryList[i],"pl",PHONE_REGEX_PL,"48",i);
                    countries.put("pl",countryPL);
                    break;
                case 5:
                    Country countryMX = new Country(countryList[i],"mx",PHONE_REGEX_MX,"52",i);
                    countries.put("mx",countryMX);
                    break;
                case 6:
                    Country countryCO = new Country(countryList[i],"co",PHONE_REGEX_CO,"57",i);
                    countries.put("co",countryCO);
                    break;
                case 7:
                    Country countryCL = new Country(countryList[i],"cl",PHONE_REGEX_CL,"56",i);
                    countries.put("cl",countryCL);
                    break;
                case 8:
                    Country countryAR = new Country(countryList[i],"ar",PHONE_REGEX_AR,"54",i);
                    countries.put("ar",countryAR);
                    break;
                case 9:
                    Country countryUY = new Country(countryList[i],"uy",PHONE_REGEX_UY,"598",i);
                    countries.put("uy",countryUY);
                    break;
                case 10:
                    Country countryPE = new Country(countryList[i],"pe",PHONE_REGEX_PE,"51",i);
                    countries.put("pe",countryPE);
                    break;
                case 11:
                    Country countryIN = new Country(countryList[i],"in",PHONE_REGEX_IN,"91",i);
                    countries.put("in",countryIN);
                    break;
            }
        }
        // Filled regardless of the resource array's length, so both phone checks know all twelve
        // countries even when the countries map holds fewer.
        countryValidations.put("34", PHONE_REGEX_ES);
        countryValidations.put("1", PHONE_REGEX_US);
        countryValidations.put("44", PHONE_REGEX_GB);
        countryValidations.put("49", PHONE_REGEX_DE);
        countryValidations.put("48", PHONE_REGEX_PL);
        countryValidations.put("52", PHONE_REGEX_MX);
        countryValidations.put("57", PHONE_REGEX_CO);
        countryValidations.put("56", PHONE_REGEX_CL);
        countryValidations.put("54", PHONE_REGEX_AR);
        countryValidations.put("598", PHONE_REGEX_UY );
        countryValidations.put("51", PHONE_REGEX_PE );
        countryValidations.put("91", PHONE_REGEX_IN);

        countryCodesValidations.put("es","34");
        countryCodesValidations.put("us","1");
        countryCodesValidations.put("gb","44");
        countryCodesValidations.put("de","49");
        countryCodesValidations.put("pl","48");
        countryCodesValidations.put("mx","52");
        countryCodesValidations.put("co","57");
        countryCodesValidations.put("cl","56");
        countryCodesValidations.put("ar","54");
        countryCodesValidations.put("uy","598");
        countryCodesValidations.put("pe","51");
        countryCodesValidations.put("in","91");
    }

    /**
     * countryCodeId must be one of the twelve registered dial codes. For any other value, or null,
     * the lookup yields null and Pattern.compile throws a NullPointerException.
     */
    public boolean checkPhoneNumber(String countryCodeId,String phone){
        phone = AppUtils.cleanPhoneNumber(phone);
        Pattern pattern = Pattern.compile(countryValidations.get(countryCodeId));
        // find succeeds if any part of the cleaned string matches the regex. A match therefore
        // does not require the whole string to follow the pattern.
        return pattern.matcher(phone).find();
    }

    public boolean checkPhoneNumberByCountryCode(String countryCode, String phone){
        phone = AppUtils.cleanPhoneNumber(phone);
        String countryPrefixCode = countryCodesValidations.get(countryCode);
        String regex ;
        // An unregistered two-letter code, such as "fr", yields null here, so the method returns
        // false instead of throwing.
        if(countryPrefixCode!=null) {
            regex = countryValidations.get(countryPrefixCode);
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(phone).find();
        }else{
            return false;
        }
    }

    // Looks up the dial code of the country code (e.g. "us" -> "1"); falls back to "34".
    public String getCodeId(String countryCode){
        // If countryCode is unknown or null, the inner lookup returns null and key.equals(null) is
        // false for every entry. For example, getCodeId("fr") checks all twelve keys, finds no
        // match and reaches the fallback.
        for (Map.Entry<String, String> entry : countryValidations.entrySet()){
            String key = entry.getKey();
            // Each dial code is registered once, so at most one entry can match and HashMap
            // iteration order does not change the result.
            if(key.equals(countryCodesValidations.get(countryCode))){
                return key;
            }
        }
        return "34";
    }


    /**
     * Returns the internal map itself rather than a copy, so any change a caller makes is visible
     * to this manager.
     */
    public HashMap<String, Country> getCountriesList() {
        return countries;
    }

    public Country getDefaultCountry(){
        // Builds a new Country on every call, equal in its values to the us entry from the
        // constructor but a separate object. It requires the resource array to have at least two
        // entries, or the index access throws.
        return new Country(countryList[1],"us",PHONE_REGEX_US,"1",1);
    }



}
