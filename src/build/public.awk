# Writes values/public.xml from R.java: each field of R pinned at its id, under the type of its nested class.
BEGIN { print "<resources>" }
/static final class/ { type = $5 }
/public static int/ { printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", type, $4, $6 }
END { print "</resources>" }
