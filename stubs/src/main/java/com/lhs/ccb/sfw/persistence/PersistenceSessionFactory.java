package com.lhs.ccb.sfw.persistence;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.descriptors.DescriptorEventAdapter;
import org.eclipse.persistence.logging.SessionLog;
import org.eclipse.persistence.platform.database.H2Platform;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.DatabaseSession;
import org.eclipse.persistence.sessions.JNDIConnector;
import org.eclipse.persistence.sessions.Project;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Part of the stand-in for the framework's persistence layer: when the context starts, builds the
 * one EclipseLink DatabaseSession (H2) from the descriptors that the listed classes return from
 * their static descriptor() method and hands it to TransactionContext. Objects EclipseLink builds
 * get their postBuild() call.
 */
public class PersistenceSessionFactory implements InitializingBean, DisposableBean
{
	private DataSource _dataSource;

	private List<Class> _descriptorClasses = new ArrayList<Class>();

	private DatabaseSession _session;

	public void setDataSource(DataSource pDataSource)
	{
		_dataSource = pDataSource;
	}

	public void setDescriptorClasses(List<Class> pDescriptorClasses)
	{
		_descriptorClasses.addAll(pDescriptorClasses);
	}

	public void setApplicationDescriptorClasses(List<Class> pDescriptorClasses)
	{
		_descriptorClasses.addAll(pDescriptorClasses);
	}

	@Override
	public void afterPropertiesSet() throws Exception
	{
		DatabaseLogin login = new DatabaseLogin();
		login.setPlatform(new H2Platform());
		login.setConnector(new JNDIConnector(_dataSource));
		login.setUsesExternalConnectionPooling(true);
		Project project = new Project(login);
		DescriptorEventAdapter postBuild = new DescriptorEventAdapter()
		{
			@Override
			public void postBuild(DescriptorEvent pEvent)
			{
				((AbstractDomainObject) pEvent.getObject()).postBuild();
			}
		};
		for (Class descriptorClass : _descriptorClasses)
		{
			ClassDescriptor descriptor = (ClassDescriptor) descriptorClass.getMethod("descriptor").invoke(null);
			if (AbstractDomainObject.class.isAssignableFrom(descriptor.getJavaClass()))
			{
				descriptor.getEventManager().addListener(postBuild);
			}
			project.addDescriptor(descriptor);
		}
		_session = project.createDatabaseSession();
		_session.setLogLevel(SessionLog.WARNING);
		_session.login();
		TransactionContext.setSession(_session);
	}

	@Override
	public void destroy()
	{
		if (_session != null)
		{
			_session.logout();
		}
	}
}
