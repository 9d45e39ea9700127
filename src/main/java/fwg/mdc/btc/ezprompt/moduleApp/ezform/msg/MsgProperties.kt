/*
 * Keeps the type strings for form inputs in shared companion fields, each with a getter that reads
 * the field at call time. It also holds one process-wide flag that starts false and changes only
 * through setNext.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.msg

public class MsgProperties {

    companion object {
        /**
         * All callers share this one value, so a flag set by one caller is what every later isNext
         * call sees.
         */
        private var isNext:Boolean=false
        /**
         * The fields are var, so reassigning one changes what its getter returns. For example,
         * after INPUT_DATE = "d", getINPUT_DATE() returns "d".
         */
        @JvmField var INPUT_DATE="date"
        @JvmField var INPUT_BUTTON="button"
        @JvmField var INPUT_NUMBER="number"
        @JvmField var INPUT_TEXT="text"
        @JvmField var INPUT_TEXTAREA="textarea"
        @JvmField var INPUT_SELECT="select"
        @JvmField var INPUT_RADIO_GROUP="radio-group"
        @JvmField var INPUT_CHECKBOX_GROUP="checkbox-group"
        @JvmField var INPUT_HIDDEN="hidden"
        @JvmField var INPUT_EMAIL="email"
        @JvmField var INPUT_FILE="file"
        @JvmField var INPUT_TEL="tel"
        @JvmField var INPUT_PASSWORD="password"
        public fun getINPUT_DATE(): String {
            return INPUT_DATE
        }

        public fun getINPUT_BUTTON(): String {
            return INPUT_BUTTON
        }

        public fun getINPUT_NUMBER(): String {
            return INPUT_NUMBER
        }

        public fun getINPUT_TEXT(): String {
            return INPUT_TEXT
        }

        public fun getINPUT_TEXTAREA(): String {
            return INPUT_TEXTAREA
        }

        public fun getINPUT_SELECT(): String {
            return INPUT_SELECT
        }

        public fun getINPUT_RADIO_GROUP(): String {
            return INPUT_RADIO_GROUP
        }

        public fun getINPUT_CHECKBOX_GROUP(): String {
            return INPUT_CHECKBOX_GROUP
        }

        public fun getINPUT_HIDDEN(): String {
            return INPUT_HIDDEN
        }

        public fun getINPUT_EMAIL(): String {
            return INPUT_EMAIL
        }

        public fun getINPUT_FILE(): String {
            return INPUT_FILE
        }

        public fun getINPUT_TEL(): String {
            return INPUT_TEL
        }


        public fun getINPUT_PASSWORD(): String {
            return INPUT_PASSWORD
        }

        /**
         * The MsgProperties qualifier picks the companion property rather than this function of
         * the same name.
         */
        public fun isNext():Boolean{
            return MsgProperties.isNext
        }

        /**
         * The qualifier separates the stored flag from the parameter that shares its name. Without
         * it, the assignment would target the parameter and fail to compile.
         */
        public fun setNext(isNext:Boolean){
            MsgProperties.isNext=isNext
        }

    }

}
