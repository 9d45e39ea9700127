/*
 * Persists the signed-in user's session, profile, feed caches, beacon settings and location in one
 * private SharedPreferences file, exposing each entry as a property or get/set pair on a singleton
 * object. Every accessor goes through the sharedPreferences getter, which resolves a Context anew
 * on each call and throws NullPointerException when neither context source is available. Writers
 * open an editor, put or remove keys and call commit, so values are written before the call
 * returns. The password is the only value passed through Encryptor, and the put-flags for
 * androidID and token record whether those values were ever written.
 */
package fwg.mdc.btc.ezprompt.sharedVariable

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.cyrozo.Contextor

import fwg.mdc.btc.ezprompt.application.ContextSingleton
import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.encryption.Encryptor

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

object ShareData {
    /**
     * Passed unchanged to Encryptor together with initVector by setUsernamePassword,
     * setNewPassword and the password getter, so the writers and the reader always share this pair
     * and any change to it also applies to reads of passwords stored earlier.
     */
    internal var key = "KEY_PLACEHOLDER!" // 128 bit key
    internal var initVector = "IV_PLACEHOLDER__" // 16 bytes IV

    /**
     * The fields below hold preference key names, not values; the data lives under these names in
     * the file named by preferenceName, so renaming one makes its getter return the default
     * instead of what was stored before.
     */
    private var use = "Username"
    private var pass = "Password"

    private var employeeID = "EmployeeID"
    private var login = "Login"
    private var androidIDKey = "androidID"
    private var tokenKey = "token"
    private var jsonContact = "jsonContact"
    private var userObj = "userObj"
    private var preferenceName = "SharePreference"
    private var putAndroidID = "putAndroidID"
    private var putToken = "putToken"

    private var dateCreateContactTAG = "createDate"
    private var beaconRange = "beaconRange"
    private var sex = "sex"
    private var site = "site"

    private var feedHash = "feedHash"
    private var feed = "feed"
    private var employeeIDPPS = "employeeIDPPS"
    private var peoplesoftID = "peoplesoftID"
    private var nameProfile = "nameProfile"
    private var surnameProfile = "surnameProfile"
    private const val imageProfile = "imageProfile"
    private var badgeManager = "badgeManager"
    private var DoorID = "DoorID"
    private var BeaconDistance = "BeaconDistance"
    private var TimeStamp: String = "TimeStamp"
    private var feedDatas = "feedDatas"
    private var feedCreaters = "feedCreaters"
    private var Latitude = "Latitude"
    private var Longitude = "Longitude"

    private val sharedPreferences: SharedPreferences
        @Throws(NullPointerException::class)
        get() {
            var sys: Context
            try {
                sys = Contextor.instance.contextApp?.applicationContext!!
            } catch (e: NullPointerException) {
                // fall back to the application-wide context holder
                sys = ContextSingleton.instance?.context!!
            }
            // MODE_PRIVATE limits the file to this app; every accessor uses the same name, so they
            // all read and write one store.
            return sys.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        }

    val username: String?
        get() {
            return sharedPreferences.getString(use, "")
        }

    val password: String
        get() {
            val pref = sharedPreferences
            // The stored text is what Encryptor.encrypt returned in setUsernamePassword or
            // setNewPassword; when no password was ever saved, getString falls back to an empty
            // string and that is what reaches decrypt.
            return Encryptor.decrypt(key, initVector, pref.getString(pass, ""))
        }


    /**
     * Unlike most string getters here, this one and peopleSoftID default to null, so callers can
     * tell an unset ID from an empty one.
     */
    var employeeUserPPS: String?
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getString(employeeIDPPS, null)
        @Throws(NullPointerException::class)
        set(_employeeUserPPS) {
            val edit = sharedPreferences.edit()
            edit.putString(employeeIDPPS, _employeeUserPPS)
            edit.commit()
        }


    var peopleSoftID: String?
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getString(peoplesoftID, null)
        @Throws(NullPointerException::class)
        set(_peoplesoftID) {
            val edit = sharedPreferences.edit()
            edit.putString(peoplesoftID, _peoplesoftID)
            edit.commit()
        }


    /**
     * Defaults to false, and neither newUser nor clearUser removes this key, so a true value
     * survives those calls until this setter changes it.
     */
    var isLogin: Boolean
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getBoolean(login, false)
        @Throws(NullPointerException::class)
        set(isLogin) {
            val edit = sharedPreferences.edit()
            edit.putBoolean(login, isLogin)
            edit.commit()
        }

    /**
     * Set to true by the androidID setter, as isPutToken is by the token setter; nothing in this
     * object sets either flag back to false.
     */
    val isPutAndroidID: Boolean
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getBoolean(putAndroidID, false)

    val isPutToken: Boolean
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getBoolean(putToken, false)

    val contactJson: String?
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getString(jsonContact, null)

    /**
     * The default has the same shape putContactJson writes: yyyyMMdd, then %20 in place of the
     * space, then HH:mm:ss, so callers receive one format whether or not contacts were ever
     * stored.
     */
    val dataCreateContact: String?
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getString(dateCreateContactTAG, "20160501%2000:00:00")


    /**
     * Stored under the literal key "lang" rather than a key field; an unset value falls back to
     * ConfigData.DEFAULT_LANGUAGE.
     */
    var language: Int
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getInt("lang", ConfigData.DEFAULT_LANGUAGE)
        @Throws(NullPointerException::class)
        set(lang) {
            val edit = sharedPreferences.edit()
            edit.putInt("lang", lang)
            edit.commit()
        }


    /**
     * Get / set Door_ID
     * @throws NullPointerException
     */
    var doorID: String?
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getString(DoorID, "")
        @Throws(NullPointerException::class)
        set(_DoorID) {
            val edit = sharedPreferences.edit()
            edit.putString(DoorID, _DoorID)
            edit.commit()
        }

    /**
     * Reads 0f when nothing is stored; kept apart from beaconRange, whose default is 10f.
     */
    var beaconDistance: Float
        @Throws(NullPointerException::class)
        get() = sharedPreferences.getFloat(BeaconDistance, 0f)
        @Throws(NullPointerException::class)
        set(_BeaconDistance) {
            val edit = sharedPreferences.edit()
            edit.putFloat(BeaconDistance, _BeaconDistance)
            edit.commit()
        }

    /**
     * Returns 0 when no value has been stored under the TimeStamp key.
     */
    fun getTimeStamp(): Long {
        return sharedPreferences.getLong(TimeStamp, 0)

    }

    fun setTimeStamp(l: Long) {
        val edit = sharedPreferences.edit()
        edit.putLong(TimeStamp, l)
        edit.commit()
    }

    /**
     * set badge count of approve data
     * @throws NullPointerException
     */
    @Throws(NullPointerException::class)
    fun setBadgeManager(aproveData: Int) {
        // Overwrites the stored count; clearUser removes it, after which getBadgeManager returns
        // -1.
        val edit = sharedPreferences.edit()
        edit.putInt(badgeManager, aproveData)
        edit.commit()
    }

    /**
     * return new count approve_data
     * @throws NullPointerException
     */
    @Throws(NullPointerException::class)
    fun getBadgeManager(): Int {
        // -1 comes back when the key is absent, before the first setBadgeManager or after
        // clearUser; a stored -1 reads the same.
        return sharedPreferences.getInt(badgeManager, -1)
    }


    /*******************************************
 * SET and GET
 */
    @Throws(NullPointerException::class)
    fun setUsernamePassword(username: String, password: String) {
        // The username is written as given while the password goes through Encryptor.encrypt; both
        // puts share one commit, so they are saved together.
        val pref = sharedPreferences
        val edit = pref.edit()
        edit.putString(use, username)
        edit.putString(pass, Encryptor.encrypt(key, initVector, password))
        edit.commit()
        Log.d("Encrypt", "password encrypted")
    }

    @Throws(NullPointerException::class)
    fun setNewPassword(password: String) {
        // Replaces only the encrypted password; the username entry is left as it was.
        val pref = sharedPreferences
        val edit = pref.edit()
        edit.putString(pass, Encryptor.encrypt(key, initVector, password))
        edit.commit()
    }

    @Throws(NullPointerException::class)
    fun getNameProfile(): String? {
        return sharedPreferences.getString(nameProfile, "")
    }

    @Throws(NullPointerException::class)
    fun setNameProfile(name: String) {
        val edit = sharedPreferences.edit()
        edit.putString(nameProfile, name)
        edit.commit()
    }


    @Throws(NullPointerException::class)
    fun getSurnameProfile(): String? {
        return sharedPreferences.getString(surnameProfile, "")
    }

    @Throws(NullPointerException::class)
    fun setSurnameProfile(surname: String) {
        val edit = sharedPreferences.edit()
        edit.putString(surnameProfile, surname)
        edit.commit()
    }

    @Throws(NullPointerException::class)
    fun setEmployeeSex(_sexID: String) {
        val edit = sharedPreferences.edit()
        edit.putString(sex, _sexID)
        edit.commit()
    }

    @Throws(NullPointerException::class)
    fun getSex(): String? {
        // Defaults to "001" rather than an empty string when no value is stored, including after
        // newUser or clearUser remove the key.
        return sharedPreferences.getString(sex, "001")
    }

    @Throws(NullPointerException::class)
    fun setEmployeeSite(_site: String) {
        val edit = sharedPreferences.edit()
        edit.putString(site, _site)
        edit.commit()
    }

    @get:Throws(NullPointerException::class)
    val getSite: String?
        get() {
        // Exposed as a read-only property named getSite, paired with the setEmployeeSite function
        // rather than a setter.
        return sharedPreferences.getString(site, "")
    }

    @Throws(NullPointerException::class)
    fun setEmployeeID(_employeeID: String) {
        val edit = sharedPreferences.edit()
        edit.putString(employeeID, _employeeID)
        edit.commit()
    }

    @Throws(NullPointerException::class)
    fun getEmployeeID(): String? {
        return sharedPreferences.getString(employeeID, "")
    }

    @Throws(NullPointerException::class)
    fun newUser() {
        // Removes the identity entries in one commit: employee ID, username, password, sex,
        // PeopleSoft ID, userObj and first name. Surname, site, login flag, token, androidID,
        // badge count and the feed caches are kept.
        val edit = sharedPreferences.edit()
        edit.remove(employeeID)
        edit.remove(use)
        edit.remove(pass)
        edit.remove(sex)
        edit.remove(peoplesoftID)
        edit.remove(userObj)
        edit.remove(nameProfile)
        edit.commit()
    }


    @Throws(NullPointerException::class)
    fun clearUser(context: Context?) {
        // Removes the same keys as newUser plus the badge count, feedDatas and feedCreaters; the
        // login flag, token, androidID, feed, feedHash, surname, site, language and location
        // remain.
        val edit = sharedPreferences.edit()
        edit.remove(badgeManager)
        edit.remove(employeeID)
        edit.remove(use)
        edit.remove(pass)
        edit.remove(sex)
        edit.remove(peoplesoftID)
        edit.remove(userObj)
        edit.remove(nameProfile)
        edit.remove(feedDatas)
        edit.remove(feedCreaters)
        edit.commit()

    }

    var androidID: String?
    @Throws(NullPointerException::class)
    set(_androidID) {
        // A null argument is ignored, so the stored ID and the putAndroidID flag stay as they
        // were; a non-null value writes both in one commit.
        if (_androidID != null) {
            val edit = sharedPreferences.edit()
            edit.putString(androidIDKey, _androidID)
            edit.putBoolean(putAndroidID, true)
            edit.commit()
        }
    }

    @Throws(NullPointerException::class)
    get() {
        return sharedPreferences.getString(androidIDKey, "")
    }

    var token: String?
    @Throws(NullPointerException::class)
    set(_token) {
        val pref = sharedPreferences
        val edit = pref.edit()
        // No null check here: putString with null removes the entry, while putToken is still set
        // to true, so isPutToken can be true while the getter returns "".
        edit.putString(tokenKey, _token)
        edit.putBoolean(putToken, true)
        edit.commit()
        Log.d("ShareData", tokenKey + " saved")
    }

    @Throws(NullPointerException::class)
    get() {
        return sharedPreferences.getString(tokenKey, "")
    }


    @Throws(NullPointerException::class)
    fun putContactJson(_jsonObject: JSONObject) {
        try {
            val edit = sharedPreferences.edit()
            // getString throws JSONException when "contact" is missing; that happens before any
            // put is made, so on failure neither entry changes and the exception is only printed.
            edit.putString(jsonContact, _jsonObject.getString("contact"))
            // Writes the current local time as yyyyMMdd HH:mm:ss and replaces the single space
            // with %20, the form dataCreateContact reads back.
            edit.putString(dateCreateContactTAG,
                SimpleDateFormat("yyyyMMdd HH:mm:ss").format(Date()).replace(" ".toRegex(), "%20"))
            edit.commit()
            Log.d("ShareData", "put contact Done")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    @Throws(NullPointerException::class)
    fun setBeaconRange(_beaconRange: Float) {
        val pref = sharedPreferences
        val edit = pref.edit()
        edit.putFloat(beaconRange, _beaconRange)
        edit.commit()
        // Reads the value back after commit so the log shows what was actually stored.
        Log.d("ShareData", beaconRange + ": " + pref.getFloat(beaconRange, 0f))
    }

    @Throws(NullPointerException::class)
    fun getBeaconRange(): Float {
        // An unset range reads as 10f.
        return sharedPreferences.getFloat(beaconRange, 10f)
    }

    /**
     * @param _feed = null = ""
     * @throws NullPointerException
     */
    fun setFeed(_feed: String?) {
        // A null feed is stored as "", so getFeed returns null only when setFeed was never called,
        // and "" once it was called with null. The same rule holds for setFeedHash, setFeedDatas
        // and setFeedCreaters.
        var _feed = _feed
        if (_feed == null)
            _feed = ""
        val edit = sharedPreferences.edit()
        edit.putString(feed, _feed)
        edit.commit()
    }

    fun getFeed(): String? {
        return sharedPreferences.getString(feed, null)
    }

    /**
     * @param _feedHash = null = ""
     * @throws NullPointerException
     */
    fun setFeedHash(_feedHash: String?) {
        var _feedHash = _feedHash
        if (_feedHash == null)
            _feedHash = ""
        val edit = sharedPreferences.edit()
        edit.putString(feedHash, _feedHash)
        edit.commit()
    }

    fun getFeedHash(): String? {
        return sharedPreferences.getString(feedHash, null)
    }

    /**
     * Set userObj from API aferlogin, null is ignored
     * @throws NullPointerException
     */
    fun setUserObj(_userObj: String?) {
        // Null leaves the previous userObj in place instead of clearing it; only newUser and
        // clearUser remove it.
        if (_userObj != null) {
            val edit = sharedPreferences.edit()
            edit.putString(userObj, _userObj)
            edit.commit()
        }
    }

    /**
     * Get userObj from API aferlogin
     * @throws NullPointerException
     */
    fun getUserObj(): String? {
        return sharedPreferences.getString(userObj, null)
    }

    /**
     * @param _feed = null = ""
     * @throws NullPointerException
     */
    fun setFeedDatas(_feed: String?) {
        var _feed = _feed
        if (_feed == null)
            _feed = ""
        val edit = sharedPreferences.edit()
        edit.putString(feedDatas, _feed)
        edit.commit()
    }

    fun getFeedDatas(): String? {
        return sharedPreferences.getString(feedDatas, null)
    }

    /**
     * @param _feed = null = ""
     * @throws NullPointerException
     */
    fun setFeedCreaters(_feed: String?) {
        var _feed = _feed
        if (_feed == null)
            _feed = ""
        val edit = sharedPreferences.edit()
        edit.putString(feedCreaters, _feed)
        edit.commit()
    }

    fun getFeedCreaters(): String? {
        return sharedPreferences.getString(feedCreaters, null)
    }


    /**
     * Setting null removes the entry, because putString with null acts as remove, after which the
     * getter returns "". Longitude follows the same rule.
     */
    var latitude: String?
    set(latitude) {
        val edit = sharedPreferences.edit()
        edit.putString(Latitude, latitude)
        edit.commit()
    }

    get() {
        return sharedPreferences.getString(Latitude, "")
    }

    var longitude: String?
    set(longitude) {
        val edit = sharedPreferences.edit()
        edit.putString(Longitude, longitude)
        edit.commit()
    }

    get() {
        return sharedPreferences.getString(Longitude, "")
    }

    fun clearLocation() {
        // Removes both coordinates in one commit so they are cleared together and both read as ""
        // afterwards.
        val edit = sharedPreferences.edit()
        edit.remove(Latitude)
        edit.remove(Longitude)
        edit.commit()
    }

}
