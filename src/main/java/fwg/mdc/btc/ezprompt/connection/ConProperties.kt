package fwg.mdc.btc.ezprompt.connection

  object ConProperties {
      val URL                 ="https://api.leave-service.example/"
  }
