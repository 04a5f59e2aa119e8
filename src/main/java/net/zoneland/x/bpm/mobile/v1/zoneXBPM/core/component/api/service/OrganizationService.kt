package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonListLikeForm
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
}
