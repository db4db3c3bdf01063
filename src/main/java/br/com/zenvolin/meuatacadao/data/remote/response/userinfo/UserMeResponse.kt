/*
 * Maps the JSON body of a user-profile response onto Kotlin objects through Gson, where each
 * @SerializedName string is the JSON key for its property. The top-level class holds the user's
 * own fields and nests the address, company, login, position, personal-data and password-alert
 * objects, each in its own class. Every property is a mutable var, and all of them are nullable
 * with a null default except login.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.userinfo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property. The
 * nested types are plain classes, so two responses with equal-looking nested objects still compare
 * unequal unless they share the same nested instances. login has no default, so Kotlin callers
 * must always pass it.
 */
@Keep
data class UserMeResponse(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("birthday")
    var birthday: String? = null,

    @SerializedName("socialName")
    var socialName: String? = null,

    @SerializedName("registryDate")
    var registryDate: String? = null,

    @SerializedName("firstAccess")
    var firstAccess: Boolean? = null,

    @SerializedName("useApp")
    var useApp: String? = null,

    @SerializedName("useAtena")
    var useAtena: String? = null,

    @SerializedName("useBackoffice")
    var useBackoffice: String? = null,

    @SerializedName("hasConnection")
    var hasConnection: Boolean? = null,

    @SerializedName("profilePhoto")
    var profilePhoto: String? = null,

    @SerializedName("blocked")
    var blocked: Boolean? = null,


    @SerializedName("passwordAlerts")
    var passwordAlerts: ArrayList<PasswordAlertResponse>? = null,

    @SerializedName("latestPassword")
    var latestPassword: String? = null,

    var passwordExpire: String? = null,

    @SerializedName("expireDays")
    var expireDays: Int? = null,

    @SerializedName("address")
    var address: AddressResponse? = null,

    @SerializedName("company")
    var company: CompanyResponse? = null,

    @SerializedName("login")
    var login: LoginResponse,

    @SerializedName("position")
    var position: PositionResponse? = null,

    @SerializedName("personalData")
    var personalData: PersonalDataResponse? = null,
) {

    @Keep
    class AddressResponse(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("zipCode")
        var zipCode: String? = null,

        @SerializedName("state")
        var state: String? = null,

        @SerializedName("city")
        var city: String? = null,

        @SerializedName("neighborhood")
        var neighborhood: String? = null,


        @SerializedName("street")
        var street: String? = null,

        @SerializedName("number")
        var number: String? = null,

        @SerializedName("complement")
        var complement: String? = null,
    )

    /**
     * Every property is nullable, so any key missing from the JSON stays null.
     */
    @Keep
    class CompanyResponse(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("numberCompany")
        var numberCompany: String? = null,
    )

    /**
     * The parent declares this object non-null and without a default, unlike every other nested
     * object.
     */
    @Keep
    class LoginResponse(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("registry")
        var registry: String? = null,

        @SerializedName("brand")
        var brand: Int? = null,
    )

    /**
     * Instances arrive as elements of the passwordAlerts list; alertDay is read as a Long.
     */
    @Keep
    class PasswordAlertResponse(

        @SerializedName("silenced")
        var silenced: Boolean? = null,

        @SerializedName("alertDay")
        var alertDay: Long? = null,
    )

    /**
     * emailUpdate and phoneUpdate are numeric Int fields, not Booleans.
     */
    @Keep
    class PersonalDataResponse(

        @SerializedName("emailUpdate")
        var emailUpdate: Int? = null,

        @SerializedName("phoneUpdate")
        var phoneUpdate: Int? = null,

        @SerializedName("personalEmail")
        var personalEmail: String? = null,

        @SerializedName("corporateEmail")
        var corporateEmail: String? = null,
    )

    /**
     * Both id and name default to null when their keys are absent.
     */
    @Keep
    class PositionResponse(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("name")
        var name: String? = null,

    )
}
