// Stand-in for the app's REST back end: onboarding, login and account access (jobs 3-18). The
// welcome screen (username, profile photo, language), the profile photos every screen loads, the
// legacy forgot-password flow (Volley: codes, verify, new password), contacts (save, invite
// eligibility, follow, invite), the organisation sign-up forms, the round-table invitations the
// dashboard offers, and the maintenance window. Its first routes are a gate that every call passes:
// while a maintenance window is on it answers 281, otherwise it hands the call to the route that
// serves it (the API gateway's "beta/..." paths to the services' own). user/check/ replaces the
// start's route (the same answers, its code as the HTTP status too); the start's other calls stay
// in Start.kt.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File

fun onboardingRoutes() {
    maintenanceRoutes()
    welcomeRoutes()
    forgotPasswordRoutes()
    contactRoutes()
    organisationRoutes()
    invitationRoutes()
}

private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

/** The file of an upload Store.saveMedia kept (its URL's last segment under media/), or null. */
private fun mediaFile(url: String?): File? =
    url?.substringAfterLast('/')?.let { File(Store.dir, "media").resolve(it) }?.takeIf { it.isFile }

/** The welcome screen's and every screen's account calls: photo, profile, language (the username's are Settings.kt's). */
private fun welcomeRoutes() {
    // A user's profile photo (any size the screens ask for): the photo they uploaded, or 404 when none.
    Backend.on("GET", "user/profile-photo/{username}/{size}") { call ->
        val user = Users.byUsername(call.param("username")) ?: return@on fail(404, "No such user")
        val file = mediaFile(user.str("profile_photo")) ?: return@on fail(404, "No profile photo")
        Reply(200, file.readBytes(), if (file.name.endsWith(".png")) "image/png" else "image/jpeg")
    }

    // The profile's editable fields (the welcome screen sends the name); the reply is the account.
    Backend.on("PUT", "user/edit_profile/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val body = call.json ?: JsonObject()
        for (field in listOf("name", "one_liner", "location", "sex", "date_of_birth", "website_info")) {
            body.get(field)?.let { user.add(field, it) }
        }
        Store.touch()
        ok(Users.account(user, call.token))
    }

    // The display language of a user or a guest (the login, sign-up and welcome screens' pickers).
    for (path in listOf("user/update-profile-language", "user/anonymous/update-profile-language")) {
        Backend.on("POST", path) { call ->
            val user = call.user ?: return@on fail(401, "Session expired")
            val code = call.param("display_language")?.takeIf { it.isNotBlank() } ?: return@on status(400, "Choose a language")
            user.addProperty("display_language", code)
            Store.touch()
            status(200, "Language updated", "data" to listOf(obj("display_language" to code)))
        }
    }

    // The profile photo (multipart "image"); it is what user/profile-photo/ serves from then on.
    Backend.on("POST", "user/upload_image/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val image = call.parts.firstOrNull { it.fileName != null && it.bytes.isNotEmpty() }
            ?: return@on json(200, obj("code" to "252", "message" to "Choose a photo"))
        val ext = image.fileName!!.substringAfterLast('.', "").lowercase()
        if (ext !in setOf("png", "jpg", "jpeg")) return@on json(200, obj("code" to "256", "message" to "Only PNG and JPG photos"))
        user.addProperty("profile_photo", Store.saveMedia(image.bytes, image.fileName))
        Store.touch()
        json(200, obj("code" to "200", "message" to "Your profile picture has been updated"))
    }
}

/** A Volley reply: the onboarding requests read the HTTP status itself as the result code. */
private fun coded(code: Int, message: String, vararg more: Pair<String, Any?>): Reply =
    json(code, obj("code" to code, "status" to code, "status_code" to code, "message" to message, *more))

/** The phone or email a forgot-password request names ("phone_number" comes with its "+91"). */
private fun contactOf(call: Call): String? =
    call.param("email")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        ?: call.param("phone_number")?.takeIf { it.isNotBlank() }?.let { phoneKey(it) }

/**
 * The legacy forgot-password flow (Volley, jobs 6-8): a code to the account's email or phone, the
 * code checked (it hands back a verification token), and the new password for a verified contact.
 */
private fun forgotPasswordRoutes() {
    for (path in listOf("user/send-otp-email/", "user/send-otp-phone/")) Backend.on("POST", path) { call ->
        val to = contactOf(call) ?: return@on coded(252, "Enter your email or phone number")
        if (userByLogin(to) == null) return@on coded(253, "No account with $to")
        Otps.send(to, call.param("user_type") ?: "password")
        coded(200, "OTP sent to $to")
    }

    // A right code is used up and leaves a verification the new password is set against.
    for (path in listOf("user/verify-email-otp/", "user/verify-phone-otp/")) Backend.on("POST", path) { call ->
        val to = contactOf(call) ?: return@on coded(252, "Enter your email or phone number")
        if (userByLogin(to) == null) return@on coded(253, "No account with $to")
        if (!Otps.check(to, call.param("otp")?.trim())) return@on coded(252, "The code is not valid")
        val token = randomHex(16)
        Store.remove("verifications") { it.str("to") == to }
        Store.insert("verifications", obj("to" to to, "token" to token, "created" to now()))
        coded(200, "Verified", "data" to obj("token" to token, "verified" to to).toString())
    }

    // The new password of a contact whose code was verified; 253's message is a JSON list of reasons.
    Backend.on("POST", "user/forgot_password/") { call ->
        val to = contactOf(call) ?: return@on coded(252, "Enter your email or phone number")
        val user = userByLogin(to) ?: return@on coded(252, "No account with $to")
        Store.find("verifications") { it.str("to") == to } ?: return@on coded(252, "Verify the code first")
        val password = Keys.decrypt(call.param("password")) ?: return@on coded(252, "The password could not be read")
        if (user.str("username")?.let { password.contains(it, ignoreCase = true) } == true) {
            return@on coded(253, arr(listOf("The password is too similar to the username.")).toString())
        }
        user.addProperty("password", hash(password))
        user.addProperty("pflag", true)
        Store.remove("verifications") { it.str("to") == to }
        Store.touch()
        coded(200, "Password updated")
    }
}

/** The user a contact's phone number or email stands for (a phone with or without its code). */
private fun userOfContact(phone: String?, email: String?): JsonObject? =
    email?.trim()?.takeIf { it.isNotEmpty() }?.let { Users.byEmail(it) }
        ?: phone?.filter { it.isDigit() || it == '+' }?.takeIf { it.length >= 10 }?.let { Users.byPhone(phoneKey(it)) }

private fun follows(from: String?, to: String?) = Store.find("follows") { it.str("follower") == from && it.str("following") == to } != null

/** Contacts (jobs 11-13): the address book kept, who is on the app, follows and invitations. */
private fun contactRoutes() {
    // The phone's address book: kept per user, one row a phone number or email.
    Backend.on("PUT", "user/save-contacts/") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val list = call.json?.getAsJsonArray("contact") ?: return@on coded(204, "No contacts")
        Store.remove("contacts") { it.str("owner") == me.str("_id") }
        list.map { it.asJsonObject }.forEach { c ->
            Store.insert("contacts", obj("owner" to me.str("_id"), "name" to c.str("name"), "phone_number" to c.str("phone_number"),
                "email" to c.str("email"), "created" to now()))
        }
        coded(200, "${list.size()} contacts saved")
    }

    // Which contacts are on the app (and whether I follow them), and which I have invited.
    Backend.on("POST", "user/invitation/check-invite-eligibility") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val list = call.json?.getAsJsonArray("contacts") ?: JsonArray()
        val rows = list.map { it.asJsonObject }.map { c ->
            val phone = c.str("phone_number").orEmpty()
            val email = c.str("email").orEmpty()
            val user = userOfContact(phone, email)?.takeIf { it.str("_id") != me.str("_id") }
            val invited = Store.find("invitations") { i -> i.str("from") == me.str("_id") &&
                (phone.isNotEmpty() && i.str("phone_number") == phoneKey(phone) || email.isNotEmpty() && i.str("email") == email.lowercase()) } != null
            obj("name" to c.str("name").orEmpty(), "phone_number" to phone, "email" to email, "user_status" to (user != null),
                "follow_status" to (user != null && follows(me.str("_id"), user.str("_id"))), "inv_status" to invited,
                "username" to (user?.str("username") ?: ""))
        }
        coded(200, "", "data" to rows)
    }

    // An invitation to a contact who isn't on the app, up to the account's invitation limit.
    Backend.on("POST", "user/invitation/invite-new-user") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val phone = call.param("phone_number")?.takeIf { it.isNotBlank() }?.let { phoneKey(it) }
        val email = call.param("email")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        if (phone == null && email == null) return@on coded(252, "Choose a contact with a phone number or email")
        if (userOfContact(phone, email) != null) return@on coded(252, "${phone ?: email} is already on the app")
        val mine = Store.filter("invitations") { it.str("from") == me.str("_id") }
        if (mine.any { phone != null && it.str("phone_number") == phone || email != null && it.str("email") == email }) {
            return@on coded(252, "${phone ?: email} is already invited")
        }
        val limit = me.get("max_invitation_count")?.asInt ?: INVITATION_LIMIT
        if (mine.size >= limit) return@on coded(253, "You have used all $limit invitations")
        Store.insert("invitations", obj("from" to me.str("_id"), "phone_number" to phone, "email" to email, "created" to now()))
        me.addProperty("invitation_count", mine.size + 1)
        Store.touch()
        coded(200, "Invitation sent to ${phone ?: email}")
    }
}

/** How many people an account may invite, unless its max_invitation_count says otherwise. */
const val INVITATION_LIMIT = 5

/**
 * The organisations whose sign-up links the app opens (CustomSignUpActivity's ORG_NAME): each with
 * its form. The back end's own directory, as its administrators set it up; kept in the "orgs"
 * table, which starts with one organisation.
 */
private fun organisations(): List<JsonObject> {
    if (Store.rows("orgs").isEmpty()) {
        Store.insert("orgs", obj("org" to "acme", "org_name" to "Acme Institute", "ecosystem_type" to "Education",
            "education_type" to "College", "account_type" to "Organisation", "logo" to "",
            "formId" to "acme-signup", "formTitle" to "Join Acme Institute",
            "formDescription" to "Members of Acme Institute sign up here with their department.",
            "formFields" to arr(listOf(
                obj("type" to "label"),
                obj("type" to "text", "key" to "full_name", "label" to "Full name", "placeholder" to "Your name",
                    "required" to true, "inputType" to "text"),
                obj("type" to "text", "key" to "phone_email", "label" to "Mobile number or email",
                    "placeholder" to "10-digit mobile or email address", "required" to true, "inputType" to "text"),
                obj("type" to "dropdown", "key" to "department", "label" to "Department", "placeholder" to "Choose one",
                    "required" to true, "options" to arr(listOf(obj("label" to "Physics", "value" to "physics"),
                        obj("label" to "History", "value" to "history")))),
                obj("type" to "radio", "key" to "role", "label" to "You are", "required" to true,
                    "options" to arr(listOf(obj("label" to "Student", "value" to "student"), obj("label" to "Teacher", "value" to "teacher")))),
            )),
            "formButtons" to arr(listOf(obj("label" to "Sign up")))))
    }
    return Store.rows("orgs")
}

private fun org(name: String?): JsonObject? = organisations().firstOrNull { it.str("org").equals(name?.trim(), ignoreCase = true) }

private fun isMember(userId: String?, org: String?) = Store.find("org_members") { it.str("user") == userId && it.str("org") == org } != null

/** Keeps a member's form (the org's own keys), once a user and org. */
private fun join(user: JsonObject, org: JsonObject, form: JsonObject) {
    Store.insert("org_members", obj("user" to user.str("_id"), "org" to org.str("org"), "details" to form, "created" to now()))
    form.str("full_name")?.takeIf { it.isNotBlank() && user.str("name").isNullOrBlank() }?.let { user.addProperty("name", it) }
    Store.touch()
}

/** Organisation sign-up (job 9): the form, the saved details, and the organisations a user belongs to. */
private fun organisationRoutes() {
    // Whether a phone or email has an account, as the start's check answers it (200 none, 252 one),
    // with the code as the HTTP status too: the organisation form's check reads the status
    // (ObserverDispatcher kind 14), the other screens the body's code.
    Backend.on("POST", "user/check/") { call ->
        val phone = call.param("phone_number").orEmpty()
        val user = if (phone.isNotBlank()) Users.byPhone(phoneKey(phone)) else Users.byEmail(call.param("email"))
        if (user != null) json(252, obj("code" to 252, "status" to 252, "status_code" to 252, "message" to "This account is already registered"))
        else status(200, "No account yet")
    }

    // The form of an organisation's sign-up link; 409 when the signed-in user already belongs to it.
    Backend.on("GET", "user/v1/auth/get-custom-signup/{org_name}") { call ->
        val org = org(call.param("org_name")) ?: return@on json(404, obj("status" to 404, "message" to "No such organisation", "data" to JsonArray()))
        val me = call.user
        if (me != null && isMember(me.str("_id"), org.str("org"))) return@on json(409, obj("status" to 409, "message" to "Already a member"))
        val form = obj("formId" to org.str("formId"), "org" to org.str("org"), "formTitle" to org.str("formTitle"),
            "formDescription" to org.str("formDescription"), "formFields" to org.get("formFields"), "formButtons" to org.get("formButtons"))
        json(200, obj("status" to 200, "message" to "", "data" to listOf(form)))
    }

    // What a signed-in user's form starts with: their name and phone or email.
    Backend.on("GET", "user/v1/auth/get-prefilled-form-details") { call ->
        val me = call.user ?: return@on json(401, obj("status" to 401, "message" to "Session expired"))
        val data = obj("full_name" to (me.str("name")?.takeIf { it.isNotBlank() } ?: me.str("username")),
            "phone_email" to (me.str("phone_number")?.removePrefix("+91") ?: me.str("email")))
        json(200, obj("status" to 200, "message" to "", "data" to data))
    }

    // A signed-in user's form (after sign-up, or from the link): the membership is kept.
    Backend.on("POST", "user/v1/auth/save-multiple-org-details") { call ->
        val me = call.user ?: return@on json(401, obj("status" to 401, "message" to "Session expired"))
        val form = call.json ?: return@on json(400, obj("status" to 400, "message" to "No details"))
        val org = org(form.str("org")) ?: return@on json(404, obj("status" to 404, "message" to "No such organisation"))
        if (isMember(me.str("_id"), org.str("org"))) return@on json(409, obj("status" to 409, "message" to "Already a member"))
        join(me, org, form)
        json(200, obj("status" to 200, "message" to "Welcome to ${org.str("org_name")}"))
    }

    // A guest's form whose phone or email already has an account: that account joins (253 when it had).
    Backend.on("POST", "user/v1/auth/save-user-custom-signup-details") { call ->
        val form = call.json ?: return@on json(400, obj("status" to 400, "message" to "No details"))
        val org = org(form.str("org")) ?: return@on json(404, obj("status" to 404, "message" to "No such organisation"))
        val user = userOfContact(form.str("phone_number"), form.str("email"))
            ?: return@on json(404, obj("status" to 404, "message" to "No account with these details"))
        if (isMember(user.str("_id"), org.str("org"))) return@on json(253, obj("status" to 253, "message" to "Already a member"))
        join(user, org, form)
        json(200, obj("status" to 200, "message" to "Saved"))
    }

    // The organisations the signed-in user belongs to, a page at a time.
    Backend.on("GET", "user/v1/auth/user-custom-org-details") { call ->
        val me = call.user ?: return@on json(401, obj("status" to 401, "message" to "Session expired"))
        val limit = call.query["limit"]?.toIntOrNull() ?: 10
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val mine = Store.filter("org_members") { it.str("user") == me.str("_id") }.sortedBy { it.get("created")?.asLong ?: 0 }
            .mapNotNull { m -> org(m.str("org"))?.let { o -> obj("_id" to m.str("_id"), "org" to o.str("org"), "org_name" to o.str("org_name"),
                "ecosystem_type" to o.str("ecosystem_type"), "education_type" to o.str("education_type"),
                "account_type" to o.str("account_type"), "logo" to o.str("logo")) } }
        json(200, obj("status" to 200, "message" to "", "data" to mine.drop(offset).take(limit)))
    }
}

/**
 * The round-table invitations the dashboard offers a signed-in user (job 14): the RT_INVITE
 * notifications other users' invitations left for them, whose round table is still there and
 * whose invitation (rt_invites) is not answered yet, one a round table, with the token its answer carries.
 */
private fun invitationRoutes() {
    Backend.on("GET", "round-table/v2/invitation-list") { call ->
        val me = call.user ?: return@on json(401, obj("code" to 401, "message" to "Session expired"))
        val limit = call.query["limit"]?.toIntOrNull() ?: 10
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val pending = Store.filter("notifications") { it.str("to") == me.str("_id") && it.str("type") == "RT_INVITE" && !it.bool("answered") }
            .filter { n -> Store.find("roundtables") { it.str("_id") == n.str("ref") } != null }
            .filter { n -> invitationOf(n)?.get("has_confirmed")?.asInt == 0 }.distinctBy { it.str("ref") }
            .sortedBy { it.get("created")?.asLong ?: 0 }
        val items = pending.drop(offset).take(limit).map { n ->
            val rt = Store.find("roundtables") { it.str("_id") == n.str("ref") }!!
            obj("rt_id" to n.str("ref"), "topic" to rt.str("topic"), "invited_by" to Users.byId(n.str("from"))?.str("username"), "text" to n.str("text"),
                "confirmation_token" to invitationOf(n)?.str("token"))
        }
        json(200, obj("code" to 200, "message" to "", "data" to items))
    }
}

/** The invitation (rt_invites) an RT_INVITE notification [n] tells its reader of. */
private fun invitationOf(n: JsonObject): JsonObject? = Store.find("rt_invites") { it.str("rt_id") == n.str("ref") && it.str("user_id") == n.str("to") }

/**
 * The maintenance window (job 15): while state.json's values.maintenance ({"start_time": ms,
 * "end_time": ms, "youtube_link": url}) holds now, every call but the maintenance data answers 281
 * (as its HTTP status and its code), and the gateway's maintenance call gives the window.
 */
private fun maintenanceWindow(): JsonObject? {
    val m = Store.value("maintenance")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    val start = m.get("start_time")?.asLong ?: 0
    val end = m.get("end_time")?.asLong ?: return null
    return m.takeIf { now() in start until end }
}

private val GMT = java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("GMT") }

private fun maintenanceRoutes() {
    Backend.on("GET", "maintenance") {
        val m = maintenanceWindow() ?: return@on json(200, obj("code" to 204, "status" to 204, "message" to "No maintenance now"))
        json(200, obj("code" to 200, "status" to 200, "message" to "Under maintenance", "data" to obj(
            "start_time" to GMT.format(java.util.Date(m.get("start_time").asLong)),
            "end_time" to GMT.format(java.util.Date(m.get("end_time").asLong)),
            "youtube_link" to (m.str("youtube_link") ?: ""))))
    }
    for (method in listOf("GET", "POST", "PUT", "DELETE")) Backend.on(method, "{gatedPath...}") { call ->
        // Only while a window is on (the maintenance data itself always answers); otherwise each
        // call goes to the route that serves it.
        // (The gate's segment parameter has a name no call sends: a "path" would hide the "path" field
        // the timeline's paginate and the snippets list send.)
        if (maintenanceWindow() != null && Backend.segments(call.path).lastOrNull() != "maintenance") coded(281, "We are under maintenance")
        else nextRoute(call)
    }
}

/**
 * The route after the maintenance gate that serves [call] (the gate is the first route that
 * matches). The API gateway (api-gateway.example, the app's createGatewayClient) passes its
 * "beta/..." paths on to the services: a path no route names with its "beta/" is served as the
 * path below it (the route, and a route it passes its call on to, see that path).
 */
private fun nextRoute(call: Call): Reply {
    val segs = Backend.segments(call.path)
    val below = if (call.host == "api-gateway.example" && segs.firstOrNull() == "beta") segs.drop(1) else null
    for (path in listOfNotNull(segs, below)) for (r in Backend.routes) {
        if (r.method != call.method || (r.hosts != null && call.host !in r.hosts) || r.pattern.singleOrNull() == "{gatedPath...}") continue
        val params = Backend.match(r.pattern, path) ?: continue
        val served = if (path === segs) call else Call(call.method, call.host, path.joinToString("/", "/"), call.query, call.headers, call.body)
        served.pathParams.putAll(params)
        served.route = r
        return r.handler(served)
    }
    log("no handler: $call ${if (call.body.size in 1..300) String(call.body) else ""}")
    return fail(404, "no such endpoint")
}
