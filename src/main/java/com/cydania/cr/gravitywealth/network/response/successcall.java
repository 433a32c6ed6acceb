package com.cydania.cr.gravitywealth.network.response;

/**
 * Reply of the index.php calls that only report success (retake_test, note delete). No field of
 * it is read: callers look at the HTTP status code only, so any JSON object decodes.
 */
public class successcall {

}
