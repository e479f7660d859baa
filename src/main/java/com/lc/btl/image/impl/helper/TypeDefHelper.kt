package com.lc.btl.image.impl.helper
