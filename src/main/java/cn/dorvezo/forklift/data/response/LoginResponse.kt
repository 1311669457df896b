/*
 * Declares an empty response type with no properties to map.
 */
package cn.dorvezo.forklift.data.response

class LoginResponse
