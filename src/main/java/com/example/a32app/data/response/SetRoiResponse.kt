/*
 * Declares SetRoiResponse with no properties or members, so it holds nothing.
 */
package com.example.a32app.data.response

class SetRoiResponse {
}
