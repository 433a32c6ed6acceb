package com.cydania.cr.valralix.ui.register;

/**
 * The sign-up of the promotion fragment; the same subscription web site as contactdetails.
 */
public class Register extends contactdetails {
}
