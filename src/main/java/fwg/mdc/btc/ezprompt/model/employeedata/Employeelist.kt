package fwg.mdc.btc.ezprompt.model.employeedata

import com.google.gson.annotations.SerializedName

/**
 * Reply of ez002/getempdata as the eztime screens read it: the head status and the job data.
 */
data class Employeelist(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)

data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String? = null,

	@field:SerializedName("errorflag")
	val errorflag: String? = null,

	@field:SerializedName("errorcode")
	val errorcode: String? = null
)

data class Body(

	@field:SerializedName("jobdata")
	val jobdata: Jobdata? = null
)

data class Jobdata(

	@field:SerializedName("empid")
	val empid: String? = null,

	@field:SerializedName("position")
	val position: String? = null
)
