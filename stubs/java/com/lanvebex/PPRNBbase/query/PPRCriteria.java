// Stand-in for the host's query criteria, handed to the query window through the session.
package com.lanvebex.PPRNBbase.query;

public class PPRCriteria {
}
