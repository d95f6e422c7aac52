package com.lhs.ccb.sfw.dao.support;

import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.application.IAbstractFactory;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.domain.TransactionContext;

import java.io.Serializable;
import java.util.List;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.internal.helper.DatabaseField;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.springframework.beans.BeanUtils;
import org.springframework.expression.ParserContext;
import org.springframework.expression.common.TemplateParserContext;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.dao.support.DaoSupport: reads and creates
 * domain objects in the current transaction. Plain reads come from the session, reads for update
 * are clones registered in the transaction's unit of work.
 */
public class DaoSupport implements IAbstractFactory
{
	/**
	 * Stand-in for the framework's template parser context: SpEL templates with ${...} blocks.
	 */
	public static class ConditionParserContext
	{
		private static final ParserContext INSTANCE = new TemplateParserContext("${", "}");

		public static ParserContext getInstance()
		{
			return INSTANCE;
		}
	}

	public Object getById(Class pClass, Serializable[] pId)
	{
		return readById(readSession(), pClass, null, pId);
	}

	public Object getById(Class pClass, String pErrorCode, Serializable[] pId)
	{
		return readById(readSession(), pClass, pErrorCode, pId);
	}

	public Object getByIdForUpdate(Class pClass, String pErrorCode, Serializable[] pId)
	{
		return readById(unitOfWork(), pClass, pErrorCode, pId);
	}

	/**
	 * Reads by the attribute that the descriptor property "publicKey" names.
	 */
	public Object getByPublicKey(Class pClass, Object pKey)
	{
		Session session = readSession();
		String attribute = (String) session.getDescriptor(pClass).getProperty("publicKey");
		ExpressionBuilder builder = new ExpressionBuilder();
		return session.readObject(pClass, builder.get(attribute).equal(pKey));
	}

	public List getAll(Class pClass)
	{
		return readSession().readAllObjects(pClass);
	}

	public List readListByQuery(Class pClass, Expression pExpression)
	{
		return readSession().readAllObjects(pClass, pExpression);
	}

	/**
	 * Creates a new object; a domain object is registered as new in the transaction and built.
	 */
	@Override
	public Object createObject(Class pClass)
	{
		Object object = BeanUtils.instantiateClass(pClass);
		if (object instanceof AbstractDomainObject)
		{
			TransactionContext.getCurrent().registerNewObject((AbstractDomainObject) object);
			((AbstractDomainObject) object).postBuild();
		}
		return object;
	}

	private Object readById(Session pSession, Class pClass, String pErrorCode, Serializable[] pId)
	{
		ClassDescriptor descriptor = pSession.getDescriptor(pClass);
		List<DatabaseField> keyFields = descriptor.getPrimaryKeyFields();
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression selection = null;
		for (int i = 0; i < keyFields.size(); i++)
		{
			Expression part = builder.getField(keyFields.get(i).getName()).equal(pId[i]);
			selection = selection == null ? part : selection.and(part);
		}
		Object object = pSession.readObject(pClass, selection);
		if (object == null && pErrorCode != null)
		{
			throw new ComponentException(pErrorCode, pId);
		}
		return object;
	}

	private static Session readSession()
	{
		return TransactionContext.getCurrent().getUnitOfWork().getParent();
	}

	private static UnitOfWork unitOfWork()
	{
		return TransactionContext.getCurrent().getUnitOfWork();
	}
}
