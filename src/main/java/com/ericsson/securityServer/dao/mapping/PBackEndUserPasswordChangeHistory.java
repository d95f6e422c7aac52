/*
 * Maps BackEndUserPasswordChangeHistory to the BSCS_PASSWORD_HIST table. It also reads, for a set
 * of back-end users, the latest password modification date of each user.
 * getLastUserPasswordModifications ORs one equality test per user name into a single expression.
 * It then runs a grouped report query in the current transaction's unit of work and copies each
 * result row into a new history object.
 */
package com.ericsson.securityServer.dao.mapping;

import com.ericsson.securityServer.backenduser.BackEndUser;
import com.ericsson.securityServer.domain.BackEndUserPasswordChangeHistory;
import com.lhs.ccb.sfw.domain.TransactionContext;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;
import org.eclipse.persistence.queries.ReportQueryResult;

public class PBackEndUserPasswordChangeHistory extends PersistenceDefinitionBase
{
	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = createRelationalDescriptor("BSCS_PASSWORD_HIST", BackEndUserPasswordChangeHistory.class);
        
		// The key is composite: a user may have many history rows, told apart by BSCS_USER_SEQNO.
		d.addPrimaryKeyFieldName("BSCS_USER");
		d.addPrimaryKeyFieldName("BSCS_USER_SEQNO");

        
		// Attribute names carry the leading underscore of the domain class's private fields, and
		// the report query below refers to them by these same names.
		d.addDirectMapping("_bscsUser", "BSCS_USER");
		d.addDirectMapping("_modificationDate", "MODIFICATION_DATE");
		d.addDirectMapping("_modifiedBy", "MODIFIED_BY");
		d.addDirectMapping("_bscsUserSequenceNumber", "BSCS_USER_SEQNO");
				
		return d;
	}
	
	
	/**
	 * Get the last modification time of a password for all the given backend users.
	 * 
	 * @param pUsers all users.
	 * @return a list of BackEndUserPasswordChangeHistory with userName and modification date.
	 */
	public static List<BackEndUserPasswordChangeHistory> getLastUserPasswordModifications(Set<BackEndUser> pUsers)
	{
		ExpressionBuilder lBuilder = new ExpressionBuilder();
		// The set must not be empty, or attachUsersExpression throws NoSuchElementException on its
		// first iterator call.
		Expression lExpr = attachUsersExpression(pUsers, lBuilder);

		ReportQuery lQuery = new ReportQuery(BackEndUserPasswordChangeHistory.class, lExpr);
		lQuery.addAttribute("_bscsUser");
		lQuery.addMaximum("_modificationDate");
		lQuery.addMaximum("_bscsUserSequenceNumber");
		// Grouping by user yields one row per user, with each maximum computed on its own; a user
		// with entries at times t1 and t2 > t1 yields one row carrying t2.
		lQuery.addGrouping("_bscsUser");
		
		// Executed through the unit of work of the current TransactionContext, so a call needs an
		// active transaction context.
		Vector<ReportQueryResult> lQueryResult = (Vector<ReportQueryResult>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery);
		
		List<BackEndUserPasswordChangeHistory> lBackEndUserPasswordChangeHistories = new ArrayList<BackEndUserPasswordChangeHistory>(lQueryResult.size());
		for(ReportQueryResult lRow : lQueryResult)
		{
			// Each result object carries only the user name and latest date; users with no history
			// rows get no entry.
			BackEndUserPasswordChangeHistory lBackEndUserPasswordChangeHistory = new BackEndUserPasswordChangeHistory();

			
			lBackEndUserPasswordChangeHistory.setBscsUser((String)lRow.get("_bscsUser"));
			lBackEndUserPasswordChangeHistory.setModificationDate((Timestamp)lRow.get("_modificationDate"));
			
			lBackEndUserPasswordChangeHistories.add(lBackEndUserPasswordChangeHistory);
		}

		
		return lBackEndUserPasswordChangeHistories;
	}

	/**
	 * 
	 * @param pUsers All backend users.
	 * @param pUserBuilder starting expression builder.
	 * @return the expression to get all the users for the given backend users
	 */
	private static  Expression attachUsersExpression(Set<BackEndUser> pUsers, ExpressionBuilder pUserBuilder)
	{
		Iterator<BackEndUser> lIt = pUsers.iterator();
		// For users u1, u2 and u3 this produces _bscsUser = u1 OR _bscsUser = u2 OR _bscsUser =
		// u3.
		Expression lExpr = pUserBuilder.get("_bscsUser").equal(lIt.next().getUserName());
		while(lIt.hasNext())
		{
			lExpr = lExpr.or(pUserBuilder.get("_bscsUser").equal(lIt.next().getUserName()));
		}
		return lExpr;
	}
	
}
