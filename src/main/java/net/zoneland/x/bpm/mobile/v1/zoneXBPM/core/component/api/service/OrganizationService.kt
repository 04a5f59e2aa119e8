package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityLevelForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson4Pinyin
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonListLikeForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.PersonIdentityListData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.PersonListData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The server's organisation module: units, their identities, and persons. A unit is named by its
 * id, unique name or distinguishedName.
 */
interface OrganizationService {

    /**
     * The units at the top of the organisation.
     */
    @GET("org/unit/top")
    fun getTopUnits(): Observable<ApiResponse<List<UnitJson>>>

    @GET("org/unit/{parentId}/sub")
    fun getSubUnits(@Path("parentId") parentId: String): Observable<ApiResponse<List<UnitJson>>>

    @GET("org/unit/{unit}/identity")
    fun getUnitIdentities(@Path("unit") unit: String): Observable<ApiResponse<List<IdentityJson>>>

    /**
     * The persons whose name, unique name or pinyin initials contain the key (all persons for "").
     */
    @POST("org/person/list/like")
    fun personListLike(@Body form: PersonListLikeForm): Observable<ApiResponse<List<PersonJson>>>

    // contacts

    /**
     * The address book's permission view of the given name.
     */
    @GET("org/permission/view/{view}")
    fun getPermissionView(@Path("view") view: String): Observable<ApiResponse<OrganizationPermissionData>>

    /**
     * The identities of the persons of the list.
     */
    @POST("org/identity/list/person")
    fun personIdentityByPersonList(@Body form: PersonListData): Observable<ApiResponse<PersonIdentityListData>>

    /**
     * A page of the address book: count persons after the one with id lastId (from the first for
     * ConfigKeys.personListKey()).
     */
    @GET("org/person/list/{lastId}/next/{count}")
    fun person4PinyinList(@Path("lastId") lastId: String, @Path("count") count: Int): Observable<ApiResponse<List<PersonJson4Pinyin>>>

    /**
     * A person (by id, unique name or distinguishedName) with identities and superior.
     */
    @GET("org/person/{person}")
    fun getPerson(@Path("person") person: String): Observable<ApiResponse<PersonJson>>

    /**
     * The current person (of the token) with identities.
     */
    @GET("org/person/current")
    fun getPerson(): Observable<ApiResponse<PersonJson>>

    @GET("org/person/{person}/identity")
    fun getIdentitiesByPerson(@Path("person") person: String): Observable<ApiResponse<List<IdentityJson>>>

    /**
     * The unit of the form's level above (or at) the unit of the form's identity.
     */
    @POST("org/unit/identity/level")
    fun getUnitByIdentityLevel(@Body form: IdentityLevelForm): Observable<ApiResponse<UnitJson>>
}
