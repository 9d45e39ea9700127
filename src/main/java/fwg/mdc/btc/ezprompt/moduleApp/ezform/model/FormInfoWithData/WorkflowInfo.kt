/*
 * Holds one approval step of a form's workflow as read-only, serializable data. It records who
 * approves (id, type, Thai and English names, signature image path), the step's status, its
 * position and a remark. It also carries an attached postscript with its code, names and
 * descriptions in both languages. As a data class, equality, hashing and copy are all derived from
 * these fields.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData

import java.io.Serializable

/**
 * Every field is a non-null Kotlin type; order is the only numeric one and gives the step's
 * position.
 */
data  class WorkflowInfo(val approverSignImagePath                                     : String,
                         val approveStatus                                             : String,
                         val approverFirstNameEN                                       : String,
                         val approverFirstNameTH                                       : String,
                         val approverId                                                : String,
                         val approverLastNameEN                                        : String,
                         val approverLastNameTH                                        : String,
                         val approverType                                              : String,
                         val order                                                     : Int,
                         val postscriptCode                                            : String,
                         val postscriptDescriptionEN                                   : String,
                         val postscriptDescriptionTH                                   : String,
                         val postscriptNameEN                                          : String,
                         val postscriptNameTH                                          : String,
                         val remark                                                    : String): Serializable
