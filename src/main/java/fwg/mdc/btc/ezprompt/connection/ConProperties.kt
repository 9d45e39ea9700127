package fwg.mdc.btc.ezprompt.connection

  object ConProperties {
      /** The backend's base URL; the setting "ezprompt.base.url" (a system property) points it elsewhere. */
      val URL                 = System.getProperty("ezprompt.base.url") ?: "https://api.leave-service.example/"
  }
