// Stand-in for the BRV library (not served): a model that is a hover (group header) row.
package com.drake.brv.item

interface ItemHover {
    var itemHover: Boolean
}
