/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.cyrozo

class Config
