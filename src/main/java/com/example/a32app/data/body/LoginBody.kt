/*
 * Declares LoginBody with no properties, so instances carry no data.
 */
package com.example.a32app.data.body

class LoginBody {
}
