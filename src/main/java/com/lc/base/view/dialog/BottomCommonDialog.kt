package com.lc.base.view.dialog
